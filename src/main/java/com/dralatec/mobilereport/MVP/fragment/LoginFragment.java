/*
 * Handles device login. It reads a device identifier, shows it, and uses it to ask the presenter
 * for the databases this device may use. When the view is created, the button is disabled and a
 * version request starts. detectVersion compares the installed versionCode with the server's
 * value, offers an UpdateFragment when the server's is higher, and then enables the button.
 * Pressing the button sends a LoginParam carrying the identifier to getDbList. showDbList stores
 * the token and then either saves the single database and moves to MainActivity, or shows a
 * DatabaseDialogFragment to choose one. Presenter callbacks may come from worker threads, so each
 * returns early when the fragment is detached and posts its work to the UI thread.
 */
package com.dralatec.mobilereport.MVP.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.wang.avi.AVLoadingIndicatorView;
import com.dralatec.mobilereport.MVP.MainActivity;
import com.dralatec.mobilereport.MVP.entity.LoginItem;
import com.dralatec.mobilereport.MVP.entity.LoginParam;
import com.dralatec.mobilereport.MVP.entity.VersionInfo;
import com.dralatec.mobilereport.MVP.presenter.LoginPresenter;
import com.dralatec.mobilereport.MVP.view.LoginView;
import com.dralatec.mobilereport.R;
import com.dralatec.mobilereport.content.DefaultContent;
import com.dralatec.mobilereport.dialog.DatabaseDialogFragment;
import com.dralatec.mobilereport.dialog.ProcessBarDialog;
import com.dralatec.mobilereport.util.HandleUniqueID;
import com.dralatec.mobilereport.util.SharedPreferences;

public class LoginFragment extends Fragment implements LoginView{

    /**
     * These tags identify the database picker, progress bar and update dialogs when they are shown
     * through the FragmentManager.
     */
    private static final String DIALOG_DATA="dialog_data";
    private static final String DIALOG_BAR="dialog_bar";
    private static final String DIALOG_UPDATE="dialog_update";

    private LoginPresenter mPresenter;
    private Button mButton;
    private Button mQuit;
    private EditText mEditText;
    private AVLoadingIndicatorView avi;

    public LoginFragment() {
        // Required empty public constructor
    }
    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, which runs before onCreateView, so the click handler and the
        // version request made there can use it.
        mPresenter = new LoginPresenter(this);

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_login, container, false);
        mEditText = view.findViewById(R.id.imei_tv);
        mButton = view.findViewById(R.id.btnSure);
        mQuit = view.findViewById(R.id.btnQuit);
        avi= view.findViewById(R.id.avi);

        // Read once per view creation and captured by the click handler. If it is null because the
        // permission is missing, each click returns without sending anything.
        final String mSzUniqueID=getUniqueID();

        //确定按钮的事件监听
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginParam mLoginParam = new LoginParam();
                if (mSzUniqueID==null)
                    return;
                mLoginParam.setDevicenumber(mSzUniqueID);

                // Disabling before the request stops a second tap from starting another one.
                // showDbList or showLoadFailMsg turns it back on.
                mButton.setClickable(false);
                mPresenter.getDbList(mLoginParam);
                startAnim();

            }
        });

        mQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        // The button stays disabled until detectVersion answers, so login cannot start before the
        // version check has been handled.
        mButton.setClickable(false);
        mEditText.setText(mSzUniqueID);
        mPresenter.getUpdataInfo();
        startAnim();

        return  view;
    }

    @Override
    public void showDbList(final LoginItem item) {
        //回调来自子线程，需要切换到UI线程
        if (getActivity() == null) {
            // A detached fragment has no activity to post to, so the result is dropped instead of
            // dereferencing a null activity.
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null item or an empty list saves nothing and navigates nowhere; only the
                // button and indicator are reset below.
                if (item!=null&&item.getDbList().size()>0) {
                    //只有一个选择，直接跳过
                    if (item.getDbList().size()==1){
                        // With exactly one database, its id is saved under DATABASE_ID and the
                        // screen goes straight to MainActivity. Finishing this activity keeps back
                        // navigation from returning to login.
                        SharedPreferences.getInstance().putString(DefaultContent.DATABASE_ID,
                                item.getDbList().get(0).getId());
                        Intent intent=MainActivity.newIntent(getActivity());
                        startActivity(intent);
                        getActivity().finish();
                    }
                    else {
                        FragmentManager manager=getFragmentManager();
                        // With several databases, the dialog receives the list and the expiry time
                        // and takes over the choice.
                        DatabaseDialogFragment dialog=DatabaseDialogFragment.newInstance(item.getDbList(),item.getExpiretime());
                        dialog.show(manager,DIALOG_DATA);
                    }
                    // The token is saved in both the one-database and many-database cases,
                    // whenever the list is non-empty.
                    SharedPreferences.getInstance().putString(DefaultContent.TOKEN,item.getToken());
                }
                mButton.setClickable(true);
                stopAnim();

            }
        });

    }

    @Override
    public void showLoadFailMsg(final String errorMsg) {
        //回调来自子线程，需要切换到UI线程
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(),errorMsg, Toast.LENGTH_SHORT).show();
                mButton.setClickable(true);
                stopAnim();
            }
        });

    }

    @Override
    public void detectVersion(final VersionInfo info) {
        //获取当前安装版本
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PackageInfo packageInfo=null;
                PackageManager packageManager = getContext().getPackageManager();

                try {
                    packageInfo = packageManager.getPackageInfo(getContext().getPackageName(),0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // For example, an installed versionCode of 5 and a server version_code of 6 shows
                // the update dialog. Equal or higher values show the "already latest" toast.
                if (packageInfo.versionCode<info.getVersion_code()){
                    final FragmentManager manager=getFragmentManager();
                    UpdateFragment fragment=UpdateFragment.newDialog(info.getDownload_url(),info.getDescription());
                    // The listener lets the update dialog open a ProcessBarDialog on the same
                    // manager when it calls processBarShow.
                    fragment.setListener(new UpdateFragment.OnDownloadListener() {
                        @Override
                        public void processBarShow() {
                            ProcessBarDialog dialog=ProcessBarDialog.newDialog();
                            dialog.show(manager,DIALOG_BAR);
                        }
                    });
                    fragment.show(manager,DIALOG_UPDATE);
                }
                else {
                    Toast.makeText(getActivity(),"已是最新版本",Toast.LENGTH_LONG).show();
                }
                // Reached on both branches, so login is enabled whether or not an update was
                // offered.
                mButton.setClickable(true);
                stopAnim();
            }
        });


    }

    //获取设备ID
   public String getUniqueID(){
        String mSzUniqueID;
        // Without READ_PHONE_STATE, it asks for the permission (a runtime prompt exists only from
        // API 23, Android M) and returns null at once without waiting for the user's answer.
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                requestPermissions(new String[]{android.Manifest.permission.READ_PHONE_STATE}, 0);
            mSzUniqueID=null;
        }
        else {
            // With the permission granted, the identifier comes from the HandleUniqueID singleton.
            mSzUniqueID= HandleUniqueID.getInstance().getUniqueID(getActivity());
        }
        return mSzUniqueID;
    }

    void startAnim() {
        // The animated show and hide of the indicator bracket each request made from this screen.
        avi.smoothToShow();
    }

    void stopAnim() {
        avi.smoothToHide();
    }
}
