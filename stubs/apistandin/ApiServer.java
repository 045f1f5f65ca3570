/*
 * Stand-in for the app's HTTP API server, which can't be had here. Plain Java on the JDK's HTTP
 * server: it answers the endpoints of the API (see the README) from an in-memory Store, seeded at
 * start from the plain data files beside it. Not part of the app; the app reaches it through the
 * "hanfumen.host" system property that api.Constans reads.
 */
package apistandin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class ApiServer {

    /** The setting that points the app (and the upload stand-in) at a server. */
    public static final String HOST_PROPERTY = "hanfumen.host";

    /** One route: returns the envelope's data (any object Gson can write, or null), or throws ApiError. */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    /** A failure answered as {code, message, data:null}. */
    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static ApiServer running;

    public final Store store = new Store();
    final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, RawRoute> rawRoutes = new HashMap<>();
    private HttpServer http;

    /** A route that writes its own reply (files, pages). */
    public interface RawRoute {
        void handle(HttpExchange exchange, byte[] body) throws IOException;
    }

    /** Starts the one server of this JVM (class loader) on a free loopback port, or returns it. */
    public static synchronized ApiServer start() {
        if (running == null) {
            try {
                ApiServer server = new ApiServer();
                server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.http.setExecutor(Executors.newFixedThreadPool(4));
                Modules.registerAll(server);
                server.http.createContext("/", server::serve);
                server.http.start();
                running = server;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return running;
    }

    public static synchronized ApiServer get() {
        return running;
    }

    /** e.g. http://127.0.0.1:40123, no trailing slash, as api.Constans.HOST wants it. */
    public String host() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void on(String path, Route route) {
        routes.put(path, route);
    }

    public void onRaw(String path, RawRoute route) {
        rawRoutes.put(path, route);
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String path = ex.getRequestURI().getPath();
        for (Map.Entry<String, RawRoute> e : rawRoutes.entrySet()) {
            if (path.startsWith(e.getKey())) {
                e.getValue().handle(ex, body);
                return;
            }
        }
        Route route = routes.get(path);
        if (route == null) {
            reply(ex, 404, "text/plain; charset=UTF-8", ("no route " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject envelope = new JsonObject();
        try {
            Req req = new Req(store, parseParams(ex, body));
            Object data;
            synchronized (store) {
                data = route.handle(req);
            }
            envelope.addProperty("code", 200);
            envelope.addProperty("message", "操作成功");
            envelope.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        } catch (ApiError e) {
            envelope.addProperty("code", e.code);
            envelope.addProperty("message", e.getMessage());
            envelope.add("data", null);
        } catch (Exception e) {
            e.printStackTrace();
            envelope.addProperty("code", 500);
            envelope.addProperty("message", "服务器错误");
            envelope.add("data", null);
        }
        log(path + " -> " + envelope.get("code"));
        reply(ex, 200, "application/json; charset=UTF-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    static void log(String line) {
        System.out.println("[api stand-in] " + line);
    }

    private Map<String, String> parseParams(HttpExchange ex, byte[] body) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, params);
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else if (!text.isEmpty()) {
            parseForm(text, params);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void reply(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Starts the server for a person: prints the host to give the app through -Dhanfumen.host. */
    public static void main(String[] args) throws Exception {
        ApiServer server = start();
        System.setProperty(HOST_PROPERTY, server.host());
        log("listening on " + server.host());
        Thread.currentThread().join();
    }
}
