/*
 * Asks the user whether to download an update and, on confirmation, starts an APK download through
 * the system download service. newDialog hands in the URL and message as fragment arguments, which
 * are read back each time the dialog is built. Before downloading, the enabled state of the
 * downloads provider package is checked. If that package is disabled, the user gets a toast and,
 * when a handler exists, that package's app settings screen.
 */
package com.dralatec.mobilereport.MVP.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.dralatec.mobilereport.R;
import com.dralatec.mobilereport.util.ApkUpdateUtils;

import java.util.List;

public class UpdateFragment extends DialogFragment {


    private static String URL = "url";
    private static String MSG = "msg";
    private String mUrl = "";
    private String mMsg = "";

    /**
     * Lets the host show a progress bar once the download has been started from the OK button.
     */
    interface OnDownloadListener {
        void processBarShow();
    }
    private OnDownloadListener mListener;

    public static UpdateFragment newDialog(String url,String msg) {
        UpdateFragment dialog = new UpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL,url);
        bundle.putString(MSG,msg);
        dialog.setArguments(bundle);
        return dialog;
    }
    public void setListener(OnDownloadListener listener) {
        mListener = listener;
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reading from the arguments rather than from fields set at construction means a dialog
        // recreated after a configuration change still has its URL and message.
        mUrl = getArguments().getString(URL);
        mMsg = getArguments().getString(MSG);
        return new AlertDialog.Builder(getActivity())
            .setTitle(R.string.dialog_title)
            .setMessage(mMsg)
            .setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                            // A dialog recreated by the system has no listener; the download
                            // then runs without the progress bar.
                            download();
                            if (mListener != null) {
                                mListener.processBarShow();
                            }
                    }
                })
            .setNegativeButton(android.R.string.no, null)
            .create();
    }
    //显示下载管理的应用设置界面
    private void showDownloadSetting() {
        String packageName = "com.android.providers.downloads";
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + packageName));
        if (intentAvailable(intent)) {
            startActivity(intent);
        }
    }

    private boolean intentAvailable(Intent intent) {
        PackageManager packageManager = getActivity().getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // True when at least one activity can handle the intent, so the startActivity call in
        // showDownloadSetting does not throw ActivityNotFoundException.
        return list.size() > 0;
    }
    //判断是否开启了下载服务
    private boolean canDownloadState() {
        try {
            // Default and enabled states count as usable; only the three disabled states return
            // false.
            int state = getActivity().getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void download() {
        if (canDownloadState()) {
            //执行下载动作
            ApkUpdateUtils.download(getActivity(), mUrl,
                getResources().getString(R.string.app_name));
        } else {
            Toast.makeText(getActivity(), "下载服务不用,请您启用", Toast.LENGTH_SHORT).show();
            //提示用户应该去启用下载管理
            showDownloadSetting();
        }
    }
}
