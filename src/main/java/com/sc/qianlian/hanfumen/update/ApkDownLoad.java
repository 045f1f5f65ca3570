package com.sc.qianlian.hanfumen.update;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads the new APK through the system DownloadManager and stores the download id under
 * "hanfumenDownloadId", where the update dialog reads it to follow the progress.
 */
public class ApkDownLoad {

    public static final String DOWNLOAD_ID = "hanfumenDownloadId";

    private final Context context;
    private final String url;
    private final String title;
    private final String description;

    public ApkDownLoad(Context context, String url, String title, String description) {
        this.context = context;
        this.url = url;
        this.title = title;
        this.description = description;
    }

    public void execute() {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(description);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "hanfumen.apk");
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        PreferencesUtils.putLong(context, DOWNLOAD_ID, manager.enqueue(request));
    }
}
