// Stand-in for Qiniu's storage.UploadManager: posts the file to <hanfumen.host>/upload (the API stand-in's upload protocol).
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * POST host/upload?key=..&token=.. with the file's bytes as the body, on a worker thread; the handler
 * hears complete(key, info, response) on the main thread, with the server's JSON on 200.
 */
public final class UploadManager {

    private static final String HOST_PROPERTY = "hanfumen.host";
    private final Handler main = new Handler(Looper.getMainLooper());

    public void put(final String filePath, final String key, final String token,
                    final UpCompletionHandler completionHandler, final UploadOptions options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info;
                JSONObject response = null;
                try {
                    String host = System.getProperty(HOST_PROPERTY);
                    if (host == null) throw new IllegalStateException("no upload host: " + HOST_PROPERTY + " is not set");
                    // Cancellation is checked only once, before any bytes are sent, whereas
                    // Qiniu's UploadManager also checks the signal while an upload is under way.
                    if (options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
                        info = new ResponseInfo(ResponseInfo.CANCELLED, "cancelled by user");
                    } else {
                        File file = new File(filePath);
                        URL url = new URL(host + "/upload?key=" + URLEncoder.encode(key, "UTF-8")
                                + "&token=" + URLEncoder.encode(token == null ? "" : token, "UTF-8"));
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/octet-stream");
                        try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                            byte[] buf = new byte[8192];
                            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                        }
                        int status = conn.getResponseCode();
                        String body = read(status < 400 ? conn.getInputStream() : conn.getErrorStream());
                        conn.disconnect();
                        if (status == 200) {
                            response = new JSONObject(body);
                            info = new ResponseInfo(status, null);
                        } else {
                            info = new ResponseInfo(status, body.isEmpty() ? "HTTP " + status : body);
                        }
                    }
                } catch (Exception e) {
                    info = new ResponseInfo(ResponseInfo.NETWORK_ERROR, String.valueOf(e));
                }
                final ResponseInfo finalInfo = info;
                final JSONObject finalResponse = response;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is reported only once, as 1.0 just before complete and only on
                        // success, whereas Qiniu's UploadManager reports it repeatedly as the file
                        // is sent.
                        if (finalInfo.isOK() && options != null && options.progressHandler != null) {
                            options.progressHandler.progress(key, 1.0);
                        }
                        completionHandler.complete(key, finalInfo, finalResponse);
                    }
                });
            }
        }, "upload").start();
    }

    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) return "";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        try (InputStream is = in) {
            for (int n; (n = is.read(buf)) > 0; ) bytes.write(buf, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
