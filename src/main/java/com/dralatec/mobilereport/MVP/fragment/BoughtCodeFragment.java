/*
 * Lets the user type a code and search for matching records through BoughtCodePresenter's model. A
 * tap on the search button shows the loading indicator and disables the button. The result comes
 * back through setData or showLoadFailMsg. Each of these switches to the UI thread, hides the
 * indicator and turns the button back on. On success the rows are stored in the TableData
 * singleton before BoughtCodeListActivity opens.
 */
package com.dralatec.mobilereport.MVP.fragment;

import android.os.Bundle;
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
import com.dralatec.mobilereport.MVP.BoughtCodeListActivity;
import com.dralatec.mobilereport.MVP.presenter.BoughtCodePresenter;
import com.dralatec.mobilereport.MVP.view.BoughtCodeView;
import com.dralatec.mobilereport.R;
import com.dralatec.mobilereport.util.TableData;

import java.util.ArrayList;
import java.util.Map;

public class BoughtCodeFragment extends BaseFragment implements BoughtCodeView {

    private TextView mTextView;
    private ImageButton mImageButton;
    private Button mButton;
    private EditText mEditText;
    BoughtCodePresenter mPresenter;
    private static final String DIALOG_DATA = "delete_dialog";
    public AVLoadingIndicatorView avi;

    public static BoughtCodeFragment createFragment() {
        return new BoughtCodeFragment();
    }


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // The presenter is created with this fragment as its view before the layout is inflated,
        // so the click handler can later reach mPresenter.mModel.
        mPresenter = new BoughtCodePresenter(this);
        View v = inflater.inflate(R.layout.activity_serial_number, container, false);
        mTextView = (TextView) v.findViewById(R.id.my_list_tv1);
        mImageButton = (ImageButton) v.findViewById(R.id.my_list_btn1);
        mButton = (Button) v.findViewById(R.id.serial_number_search_btn);
        mEditText = (EditText) v.findViewById(R.id.edit_serial_number);
        avi = (AVLoadingIndicatorView) v.findViewById(R.id.avi);
        mTextView.setText("串号模糊查询");
        return v;
    }

    @Override
    protected void initData() {
        // The indicator starts hidden and is shown only while a search is pending.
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
                String code = mEditText.getText().toString();
                // An empty entry does nothing: no indicator appears and the button stays enabled.
                // The text is not trimmed, so an entry of only spaces is still sent as a search.
                if (code == null || code.equals("")) {
                    return;
                }
                startAnim();
                // Blocks repeated taps while the request is pending; showLoadFailMsg turns the
                // button back on, as does setData.
                mButton.setClickable(false);
                mPresenter.mModel.getContents(code);
            }
        });
    }

    @Override
    public void setData(final ArrayList<Map<String, String>> data) {
        // The callback can arrive after the fragment has left its activity, when getActivity
        // returns null; the result is then dropped without touching the views.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopAnim();
                mButton.setClickable(true);
                // The rows must be stored before the activity starts, because newIntent takes only
                // the context, so the next screen can only get the rows from TableData.
                TableData.getInstace().setData(data);
                startActivity(BoughtCodeListActivity.newIntent(getActivity()));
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
                // Shows whatever message text the caller passed, for the long toast duration.
                Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();

            }
        });
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    /**
     * Called from the click handler; stopAnim is called from initData and from both result
     * callbacks.
     */
    public void startAnim() {
        avi.smoothToShow();
    }

    public void stopAnim() {
        avi.smoothToHide();
    }

}
