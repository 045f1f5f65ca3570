package com.sc.qianlian.hanfumen.util;

import android.app.Activity;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

import java.io.File;

public class CropUtils {

    /**
     * Opens the crop screen for source with the aspect ratio x:y. The result comes back to the
     * activity with UCrop.REQUEST_CROP; the cropped file lies in the cache folder.
     */
    public static void startCrop(Activity activity, Uri source, int x, int y) {
        Uri target = Uri.fromFile(new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
        UCrop.of(source, target).withAspectRatio(x, y).start(activity);
    }
}
