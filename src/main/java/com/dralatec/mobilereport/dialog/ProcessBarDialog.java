/*
 * Shows a horizontal progress dialog for an app download and starts installing the package when
 * the download finishes. While resumed, it polls ApkUpdateUtils.getDownloadPercent every 100 ms
 * through mHandler and listens for the DownloadManager completion broadcast. onPause stops the
 * polling and unregisters the receiver, so both are tied to the resumed state. A completion whose
 * id matches the id saved under ApkUpdateUtils.KEY_DOWNLOAD_ID sets the bar to full and launches
 * the install intent.
 */
package com.dralatec.mobilereport.dialog;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.widget.Toast;

import com.dralatec.mobilereport.util.ApkUpdateUtils;
import com.dralatec.mobilereport.util.FileDownloadManager;
import com.dralatec.mobilereport.util.SpUtils;

public class ProcessBarDialog extends DialogFragment {
    private ProgressDialog mProgressDialog;
    private Handler mHandler;

    public static ProcessBarDialog newDialog() {
        ProcessBarDialog dialog = new ProcessBarDialog();
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mProgressDialog = new ProgressDialog(getActivity());
        // A max of 100 matches the percent scale read from getDownloadPercent.
        mProgressDialog.setMax(100);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setTitle("下载进度");
        return mProgressDialog;
    }

    @Override
    public void onResume() {
        super.onResume();

        mProgressDialog.onStart();

        mHandler = new Handler();
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registered in onResume and unregistered in onPause, so every resume is paired with one
        // pause.
        getActivity().registerReceiver(downloadCompleteReceive, intentFilter);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
               int progress = ApkUpdateUtils.getDownloadPercent(getActivity());
                // Polling stops once the percent reaches 100. The bar can stay below full until
                // the completion broadcast sets it to 100.
                if(progress < 100) {
                    // incrementProgressBy takes a delta, so the difference from the current value
                    // is passed. For example, at 30 with a reading of 45 it adds 15, and a lower
                    // reading moves the bar back.
                    mProgressDialog.incrementProgressBy(progress - mProgressDialog.getProgress());

                    mHandler.postDelayed(this, 100);
                }
            }
        },100);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing null removes every pending callback, which ends the polling loop.
        mHandler.removeCallbacksAndMessages(null);
        getActivity().unregisterReceiver(downloadCompleteReceive);
    }

    BroadcastReceiver downloadCompleteReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)){
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                long downloadApkId = SpUtils.getInstance(context).getLong(ApkUpdateUtils.KEY_DOWNLOAD_ID, -1L);
                // Any finished download sends this broadcast; only the saved id triggers install.
                // A missing saved id reads as -1.
                if(id == downloadApkId){
                   mProgressDialog.setProgress(100);
                    installApk(context, id);
                }
            }
        }
    };

    private void installApk(Context context, long id){
        Intent install = new Intent(Intent.ACTION_VIEW);
        // A null URI is treated as a failed download and is reported with a log entry and a toast.
        Uri downloadFileUri = FileDownloadManager.getInstance(getActivity()).getDownloadUri(id);
        if(downloadFileUri != null){
            Log.d("DownloadManager", downloadFileUri.toString());
            install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(install);
        }else{
            Log.e("DownloadManager", "下载失败");
            Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_LONG).show();
        }
    }
}
