/*
 * Lets the user look up a serial number and opens the result table. The search button passes a
 * CodeTrackParam to the presenter's model, and the model answers through the SerialNumberView
 * callbacks setTableData or showLoadFailMsg. Each of those callbacks stops the loading indicator
 * and makes the button clickable again. Between the click and either callback the button stays
 * unclickable, so this screen has only one query in flight at a time.
 */
package com.dralatec.mobilereport.MVP.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.wang.avi.AVLoadingIndicatorView;
import com.dralatec.mobilereport.MVP.Base.BaseFragment;
import com.dralatec.mobilereport.MVP.TableActivity;
import com.dralatec.mobilereport.MVP.entity.CodeTrackParam;
import com.dralatec.mobilereport.MVP.presenter.SerialNumberPresenter;
import com.dralatec.mobilereport.MVP.view.SerialNumberView;
import com.dralatec.mobilereport.R;
import com.dralatec.mobilereport.util.TableData;

import java.util.ArrayList;
import java.util.Map;

public class SerialNumberFragment extends BaseFragment implements SerialNumberView {
    public AVLoadingIndicatorView avi;
    private TextView mTextView;
    private ImageButton mImageButton;
    private Button mButton;
    private EditText mEditText;
    SerialNumberPresenter mPresenter;


    public static SerialNumberFragment createFragment() {
        return new SerialNumberFragment();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // The presenter is built with this fragment as its view, so the model's results come back
        // to setTableData and showLoadFailMsg below.
        mPresenter = new SerialNumberPresenter(this);
        View view = inflater.inflate(R.layout.activity_serial_number, container,false);

        mTextView = (TextView) view.findViewById(R.id.my_list_tv1);
        mImageButton = (ImageButton) view.findViewById(R.id.my_list_btn1);
        mButton = (Button) view.findViewById(R.id.serial_number_search_btn);
        mEditText = (EditText) view.findViewById(R.id.edit_serial_number);
        avi = (AVLoadingIndicatorView)view.findViewById(R.id.avi);
        mTextView.setText("串号查询");
        return view;
    }

    @Override
    protected void initData() {
        // Starts with the indicator hidden; avi must already have been found in initView.
        stopAnim();
    }

    @Override
    protected void initListener() {
        mImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String serialNumber = mEditText.getText().toString();
                // Blank input is ignored with no message, and the indicator and button are left
                // untouched.
                if (serialNumber == null || serialNumber.equals("")) {
                   return;
                }
                //代表可以访问
                startAnim();
                // Blocks repeat clicks until one of the two callbacks turns the button back on.
                mButton.setClickable(false);

                CodeTrackParam codeTrackParam = new CodeTrackParam(serialNumber);
                mPresenter.mModel.getContents(codeTrackParam);
            }
        });
    }

    @Override
    public void setTableData(final ArrayList<Map<String, String>> list) {
        // The reply can arrive after the fragment has been detached; with no activity there is
        // nothing to update or start, and the button state is left as it is.
        if (getActivity() == null) {
            return;
        }
        // Widget and activity work is posted to the UI thread, whatever thread the model replies
        // on.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopAnim();
                mButton.setClickable(true);
                // The rows travel through the TableData singleton rather than the intent, so they
                // must be stored before startActivity; TableFragment reads them back in initData.
                TableData.getInstace().setData(list);
                Intent intent = TableActivity.newIntent(9,getActivity());
                startActivity(intent);
            }
        });
    }

    @Override
    public void showLoadFailMsg(final String errorMsg) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopAnim();
                mButton.setClickable(true);
                Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
            }
        });
    }




    //控制动画
    public void startAnim(){
        avi.smoothToShow();
    }

    public void stopAnim(){
        avi.smoothToHide();
    }


}
