/*
 * Collects a date range and filter choices and sends them through BoughtDetailPresenter's model.
 * The spinners, their adapters and selected positions, the dates, the button and the indicator
 * come from BaseSpinnerCommonFragment. initData asks the presenter to fill the type, brand,
 * storehouse and customer spinners. A tap builds a BoughtUndoParam from the chosen values, and
 * setTableData later stores the returned rows in TableData and opens BoughtLiftTableActivity.
 */
package com.dralatec.mobilereport.MVP.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.wang.avi.AVLoadingIndicatorView;
import com.dralatec.mobilereport.MVP.Base.BaseSpinnerCommonFragment;
import com.dralatec.mobilereport.MVP.BoughtLiftTableActivity;
import com.dralatec.mobilereport.MVP.entity.BoughtUndoParam;
import com.dralatec.mobilereport.MVP.model.BuyoutLiftModel;
import com.dralatec.mobilereport.MVP.presenter.BoughtDetailPresenter;
import com.dralatec.mobilereport.R;
import com.dralatec.mobilereport.util.TableData;

import java.util.ArrayList;
import java.util.Map;

public class BoughtDetailFragment extends BaseSpinnerCommonFragment {

    private TextView mTextView;
    private ImageButton mImageButton;

    public static BoughtDetailFragment createFragment() {
        return new BoughtDetailFragment();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // The model is built with this same presenter, and setModel hands it to the presenter, so
        // the click handler can reach it as mModel; this must happen before any search tap.
        mPresenter = new BoughtDetailPresenter(this);
        ((BoughtDetailPresenter) mPresenter).setModel(new BuyoutLiftModel((BoughtDetailPresenter) mPresenter));
        View v = inflater.inflate(R.layout.activity_bought_detail, container, false);
        startTimeTv = (TextView) v.findViewById(R.id.text_start_time);
        endTimeTv = (TextView) v.findViewById(R.id.text_end_time);
        spinnerType = (Spinner) v.findViewById(R.id.spinner_type);
        spinnerBrand = (Spinner) v.findViewById(R.id.spinner_brand);
        spinnerStorehouse = (Spinner) v.findViewById(R.id.spinner_storehouse);
        spinnerItem = (Spinner) v.findViewById(R.id.spinner_model);
        spinnerCustomer = (Spinner) v.findViewById(R.id.spinner_customer);
        mTextView = (TextView) v.findViewById(R.id.my_list_tv1);
        mImageButton = (ImageButton) v.findViewById(R.id.my_list_btn1);
        mButton = (Button) v.findViewById(R.id.btn_search);
        avi = (AVLoadingIndicatorView) v.findViewById(R.id.avi);
        mTextView.setText("买断解除输入");
        return v;
    }

    @Override
    protected void initData() {
        stopAnim();
        mPresenter.getTypeSpinner();
        mPresenter.getBrandMaintainSpinner("");
        mPresenter.getStoreHouseSpinner();
        mPresenter.getCustomerSpinner();
        getTime();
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
                // The spinner lists load asynchronously. Until the type, brand, storehouse and
                // customer adapters all exist, the tap only shows a toast, leaving the indicator
                // hidden and the button enabled.
                if (adapterType == null || adapterBrand == null || adapterStorehouse == null || adapterCustomer == null) {
                    Toast.makeText(getActivity(), "加载中", Toast.LENGTH_LONG).show();
                    return;
                }
                startAnim();
                mButton.setClickable(false);
                // Position 0 in each spinner means no filter and sends an empty string, while any
                // other position sends that entry's key. For example, posBrand 0 gives brand "",
                // and posBrand 2 sends adapterBrand.getItem(2).getBrand().
                BoughtUndoParam report =
                        new BoughtUndoParam(startTime, endTime,
                                posType == 0 ? "" : adapterType.getItem(posType).getItemType(),
                                posBrand == 0 ? "" : adapterBrand.getItem(posBrand).getBrand(),
                                posItem == 0 ? "" : adapterItem.getItem(posItem).item_no,
                                posStorehouse == 0 ? "" : adapterStorehouse.getItem(posStorehouse).getStoreNo(),
                                posCustomer == 0 ? "" : adapterCustomer.getItem(posCustomer).getClient_no());
                ((BoughtDetailPresenter) mPresenter).mModel.getContents(report);
            }
        });
    }

    @Override
    public void setTableData(final ArrayList<Map<String, String>> data) {
        // Switches to the UI thread because the result may arrive from another thread. The rows go
        // into TableData before the activity starts, since the intent carries only the context.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopAnim();
                // Turns the button back on after a successful search so another search can be
                // started after returning.
                mButton.setClickable(true);
                TableData.getInstace().setData(data);
                Intent intent = BoughtLiftTableActivity.newIntent(getActivity());
                startActivity(intent);
            }
        });
    }
}
