/*
 * download queues the file with DownloadManager and saves the returned id. getDownloadPercent
 * later reads that id back and asks DownloadManager how far the same download has got, so download
 * must run first.
 */
package com.dralatec.mobilereport.util;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads the new APK with the system DownloadManager. The download id is kept under
 * "downloadId", where ProcessBarDialog looks for it.
 */
public class ApkUpdateUtils {
    public static final String KEY_DOWNLOAD_ID = "downloadId";

    public static void download(Context context, String url, String title) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // Saved under the title plus ".apk" in the Downloads folder of the app's external files
        // directory.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, title + ".apk");
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        SpUtils.getInstance(context).putLong(KEY_DOWNLOAD_ID, manager.enqueue(request));
    }

    public static int getDownloadPercent(Context context) {
        long id = SpUtils.getInstance(context).getLong(KEY_DOWNLOAD_ID, -1L);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
        int percent = 0;
        if (cursor.moveToFirst()) {
            long soFar = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            // DownloadManager reports the total as -1 until the size is known, and the percent
            // stays 0 until then. The product is computed in long before dividing: 2,500,000 of
            // 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25. Integer division rounds down,
            // so 999 of 1000 bytes shows 99.
            if (total > 0) {
                percent = (int) (soFar * 100 / total);
            }
        }
        cursor.close();
        return percent;
    }
}
