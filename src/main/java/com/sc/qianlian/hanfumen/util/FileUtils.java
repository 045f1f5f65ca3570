package com.sc.qianlian.hanfumen.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Files of the app. init runs once from the Application.
 */
public class FileUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    /**
     * Folder for compressed images (created when missing).
     */
    public static String getPath() {
        File dir = new File(context.getCacheDir(), "compress");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * A file path for the picked image: the file itself for file: and media uris, else a copy in
     * the cache folder. null when the uri cannot be read.
     */
    public static String getFilePath(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                String path = cursor.getString(0);
                if (new File(path).exists()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            NToast.log("no media path for " + uri + ": " + e);
        }
        File copy = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            NToast.log("cannot read " + uri + ": " + e);
            return null;
        }
    }

    /** Reads a text file of the app's files folder. */
    public static String readFile(Context context, String name) throws IOException {
        try (InputStream in = new FileInputStream(new File(context.getFilesDir(), name))) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), UTF8);
        }
    }

    /** Writes a text file into the app's files folder, replacing it. */
    public static void writeFile(Context context, String name, String content) throws IOException {
        try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
            out.write(content.getBytes(UTF8));
        }
    }
}
