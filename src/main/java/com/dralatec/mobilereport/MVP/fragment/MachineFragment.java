/*
 * Shows the device identifier in a text field under a fixed title, with a back button that
 * finishes the activity. initView binds the views, initData fills the field from getUniqueID, and
 * initListener wires the back button. When READ_PHONE_STATE is not granted, getUniqueID asks for
 * it and returns null, and the field then shows no text.
 */
package com.dralatec.mobilereport.MVP.fragment;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dralatec.mobilereport.MVP.Base.BaseFragment;
import com.dralatec.mobilereport.R;
import com.dralatec.mobilereport.util.HandleUniqueID;

public class MachineFragment extends BaseFragment{
    private EditText mEditText;
    private TextView mTextView;
    private ImageButton mImageButton;

    public static final MachineFragment createFragment(){
        return new MachineFragment ();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        View view=inflater.inflate(R.layout.activity_machine,container,false);
        mTextView=view.findViewById(R.id.my_list_tv1);
        mImageButton=view.findViewById(R.id.my_list_btn1);
        mTextView.setText("机器号查询");
        mEditText=view.findViewById(R.id.machine_tv);
        return view;
    }

    @Override
    protected void initData() {
        // The identifier is read once, when data is initialised. A permission granted after this
        // point does not refill the field here.
        String mSzUniqueID=getUniqueID();
        mEditText.setText(mSzUniqueID);
    }

    @Override
    protected void initListener() {
        mImageButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                }
        );
    }


    //获取设备ID
    public String getUniqueID(){
        String mSzUniqueID;
        // On API 23 and above, it asks for the permission, then returns null straight away instead
        // of waiting for the user's answer.
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                requestPermissions(new String[]{android.Manifest.permission.READ_PHONE_STATE}, 0);
            mSzUniqueID=null;
        }
        else {
            // Only reached with the permission held. The value comes from the HandleUniqueID
            // singleton, the same source the login screen uses.
            mSzUniqueID= HandleUniqueID.getInstance().getUniqueID(getActivity());
        }
        return mSzUniqueID;
    }
}
