/*
 * Downloads an image, decodes it, shrinks it and blurs it with two box-blur passes, rows then
 * columns, over one shared ARGB pixel array that becomes a new bitmap.
 */
package com.sc.qianlian.hanfumen.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FastBlurUtil {

    private static final int RADIUS = 8;

    /**
     * Downloads the image (call it off the main thread), shrinks it by scale and blurs it.
     * Returns null when the image cannot be had.
     */
    public static Bitmap GetUrlBitmap(String url, int scale) {
        Bitmap source;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each give up after ten seconds; a timeout lands in the catch
            // below and yields null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try (InputStream in = conn.getInputStream()) {
                source = BitmapFactory.decodeStream(in);
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            NToast.log("blur image failed: " + e);
            return null;
        }
        if (source == null) {
            return null;
        }
        // Math.max treats a scale of 0 or less as 1 and keeps each side at least one pixel wide;
        // 1000x600 with scale 4 gives 250x150.
        int w = Math.max(1, source.getWidth() / Math.max(1, scale));
        int h = Math.max(1, source.getHeight() / Math.max(1, scale));
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        // The column pass runs on the already row-blurred pixels, so away from the edges the two
        // passes together average a square block.
        boxBlur(pixels, w, h, true);
        boxBlur(pixels, w, h, false);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** Averages each pixel with its RADIUS neighbours on either side, along rows or columns. */
    private static void boxBlur(int[] pixels, int w, int h, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            // The line is copied out first, so every average reads unblurred values even though
            // results go straight back into pixels.
            for (int i = 0; i < len; i++) {
                line[i] = pixels[horizontal ? l * w + i : i * w + l];
            }
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the ends of the line: at i = 0 it spans 0..8, so n is
                // 9, while interior pixels average 17 values.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(len - 1, i + RADIUS); k++) {
                    int p = line[k];
                    // The unsigned shift keeps alpha in 0..255 instead of carrying the sign bit.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                pixels[horizontal ? l * w + i : i * w + l] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
