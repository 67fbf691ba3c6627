/*
 * Takes a code typed by the user and opens BoughtInfoActivity for it, making no request of its
 * own. The search button is disabled on each accepted tap and enabled again in onResume, so coming
 * back from the opened screen makes it usable again. The back image button closes the host
 * activity.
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

import com.dralatec.mobilereport.MVP.Base.BaseFragment;
import com.dralatec.mobilereport.MVP.BoughtInfoActivity;
import com.dralatec.mobilereport.MVP.presenter.BoughtCodePresenter;
import com.dralatec.mobilereport.R;

public class BoughtDeleteFragment extends BaseFragment {

    private TextView mTextView;
    private ImageButton mImageButton;
    private Button mButton;
    private EditText mEditText;
    BoughtCodePresenter mPresenter;

    public static BoughtDeleteFragment newInstance() {
        return new BoughtDeleteFragment();
    }


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Uses the same layout as the code search screen; only the header text differs.
        View v = inflater.inflate(R.layout.activity_serial_number, container, false);
        mTextView = (TextView) v.findViewById(R.id.my_list_tv1);
        mImageButton = (ImageButton) v.findViewById(R.id.my_list_btn1);
        mButton = (Button) v.findViewById(R.id.serial_number_search_btn);
        mEditText = (EditText) v.findViewById(R.id.edit_serial_number);
        mTextView.setText("输入要解除的串号");

        return v;
    }

    @Override
    protected void initData() {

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
                String code = mEditText.getText().toString().trim();
                // The check runs after trimming, so an entry of only spaces goes no further.
                if (code == null || code.equals("")) {
                    return;
                }
                // Disabling here stops a second tap from opening the info screen twice before this
                // fragment pauses.
                mButton.setClickable(false);
                Intent intent = BoughtInfoActivity.newIntent(getActivity(), code);
                startActivity(intent);

            }
        });
    }

    @Override
    public void onResume() {
        // Enables the button every time the fragment resumes, including on return from
        // BoughtInfoActivity after a tap disabled it.
        super.onResume();
        mButton.setClickable(true);
    }
}
