/*
 * A menu screen with a title and two buttons, one opening BoughtDetailActivity and the other
 * BoughtCodeActivity. The back image button finishes the host activity, and nothing is loaded, so
 * initData is empty.
 */
package com.dralatec.mobilereport.MVP.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dralatec.mobilereport.MVP.Base.BaseFragment;
import com.dralatec.mobilereport.MVP.BoughtCodeActivity;
import com.dralatec.mobilereport.MVP.BoughtDetailActivity;
import com.dralatec.mobilereport.R;

public class BuyoutLiftFragment extends BaseFragment {
    private TextView mTextView;
    private ImageButton mImageButton;
    private Button mDetail;
    private Button mCode;

    public static BuyoutLiftFragment createFragment() {
        return new BuyoutLiftFragment();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.activity_buyout_lift, container, false);

        mDetail = (Button) view.findViewById(R.id.btn_detail_search);
        mCode = (Button) view.findViewById(R.id.btn_code_search);
        mTextView = (TextView) view.findViewById(R.id.my_list_tv1);
        mImageButton = (ImageButton) view.findViewById(R.id.my_list_btn1);
        // The screen's title text, set once the header views are bound.
        mTextView.setText("买断解除输入");
        return view;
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


        mDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button builds its intent through the target activity's newIntent factory
                // and starts it on top of this screen.
                Intent intent = BoughtDetailActivity.newIntent(getActivity());
                startActivity(intent);
            }
        });
        mCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = BoughtCodeActivity.newIntent(getActivity());
                startActivity(intent);
            }
        });
    }
}
