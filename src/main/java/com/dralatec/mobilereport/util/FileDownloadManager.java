/*
 * Looks up a finished DownloadManager download by its id. getInstance makes a new wrapper on every
 * call, and the wrapper holds nothing but the system service.
 */
package com.dralatec.mobilereport.util;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class FileDownloadManager {
    private DownloadManager mDownloadManager;

    private FileDownloadManager(Context context) {
        mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static FileDownloadManager getInstance(Context context) {
        return new FileDownloadManager(context);
    }

    /**
     * The downloaded file's Uri, or null when that download has not finished successfully.
     */
    public Uri getDownloadUri(long downloadId) {
        Cursor cursor = mDownloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        // -1 matches no DownloadManager status, so an id with no row also leads to a null result.
        int status = -1;
        if (cursor.moveToFirst()) {
            status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
        }
        cursor.close();
        return status == DownloadManager.STATUS_SUCCESSFUL ? mDownloadManager.getUriForDownloadedFile(downloadId) : null;
    }
}
