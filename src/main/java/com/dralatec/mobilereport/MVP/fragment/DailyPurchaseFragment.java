/*
 * Search form for the daily purchase report, built on BaseSpinnerCommonFragment, which declares
 * the spinner, adapter, position, time and button fields used here. initView pairs a
 * CommonSearchPresenter with a DailyPurchaseModel and binds the views, and initData asks the
 * presenter to load each spinner's options. The search button turns the chosen spinner positions
 * into a PurchaseReportParam and asks the model for rows. The rows come back in setTableData,
 * which stores them in TableData and opens TableActivity to show them.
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
import com.dralatec.mobilereport.MVP.TableActivity;
import com.dralatec.mobilereport.MVP.entity.PurchaseReportParam;
import com.dralatec.mobilereport.MVP.model.DailyPurchaseModel;
import com.dralatec.mobilereport.MVP.presenter.CommonSearchPresenter;
import com.dralatec.mobilereport.R;
import com.dralatec.mobilereport.util.TableData;

import java.util.ArrayList;
import java.util.Map;

public class DailyPurchaseFragment extends BaseSpinnerCommonFragment {

    private ImageButton mImageButton;
 
    private TextView mTextView;

    public static DailyPurchaseFragment createFragment() {
        return new DailyPurchaseFragment();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Presenter and model hold references to each other: the model is built with the presenter
        // and then set on it, and this must happen before initData calls the presenter.
        mPresenter = new CommonSearchPresenter(this);
        ((CommonSearchPresenter) mPresenter).setModel(new DailyPurchaseModel(((CommonSearchPresenter) mPresenter)));

        View view = inflater.inflate(R.layout.activity_daily_purchase, container, false);

        spinnerInStore = (Spinner) view.findViewById(R.id.spinner_storage_mode);
        spinnerSupplier= (Spinner) view.findViewById(R.id.spinner_supplier);
        spinnerType = (Spinner) view.findViewById(R.id.spinner_type);
        spinnerBrand = (Spinner) view.findViewById(R.id.spinner_brand);
        spinnerStorehouse = (Spinner) view.findViewById(R.id.spinner_store);
        spinnerItem = (Spinner) view.findViewById(R.id.spinner_model);
        spinnerItemKind = (Spinner) view.findViewById(R.id.spinner_item_kind);
        spinnerItemMobileStand = (Spinner) view.findViewById(R.id.spinner_item_mobile_stand);

        startTimeTv = (TextView) view.findViewById(R.id.text_start_time);
        endTimeTv = (TextView) view.findViewById(R.id.text_end_time);
        mTextView = (TextView) view.findViewById(R.id.my_list_tv1);
        mImageButton = (ImageButton) view.findViewById(R.id.my_list_btn1);
        mButton = (Button) view.findViewById(R.id.purchase_search_btn);
        avi = (AVLoadingIndicatorView) view.findViewById(R.id.avi);

        mTextView.setText("商品采购日报");

        return view;
    }

    @Override
    protected void initData() {
        // Hides the loading indicator while the spinner options are requested.
        stopAnim();
        mPresenter.getTypeSpinner();
        mPresenter.getBrandMaintainSpinner("");
        mPresenter.getStoreHouseSpinner();
        mPresenter.getMFSystemItem1InSpinner();
        mPresenter.getSupplierSpinner();
        mPresenter.getStoreHouseSpinner();
        mPresenter.getItemKind();
        mPresenter.getItemMobileStand();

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
                // The search waits until these spinner adapters exist, which is taken as the sign
                // that their options have loaded; until then it only shows a "loading" toast.
                if (adapterType != null && adapterBrand != null
                        && adapterStorehouse != null
                        && adapterItemMobileStand != null
                        && adapterItemKind != null && adapterInStore != null) {
                    startAnim();
                    // Disabled so a second search can't start; setTableData makes it clickable
                    // again.
                    mButton.setClickable(false);
                    // Position 0 of each spinner means no filter and sends an empty string; for
                    // example posBrand 0 sends "", while posBrand 2 sends
                    // adapterBrand.getItem(2).getBrand().
                    PurchaseReportParam param = new PurchaseReportParam(
                            startTime,
                            endTime,
                            posSupplier == 0 ? "" : adapterSupplier.getItem(posSupplier).getSupplierNo(),
                            posType == 0 ? "" : adapterType.getItem(posType).getItemType(),
                            posBrand == 0 ? "" : adapterBrand.getItem(posBrand).getBrand(),
                            posItem == 0 ? "" : adapterItem.getItem(posItem).item_no,
                            posStorehouse == 0 ? "" : adapterStorehouse.getItem(posStorehouse).getStoreNo(),
                            posInStore == 0 ? "" : adapterInStore.getItem(posInStore),
                            posItemKind == 0 ? "" : adapterItemKind.getItem(posItemKind),
                            posItemMobileStand == 0 ? "" : adapterItemMobileStand.getItem(posItemMobileStand));
                    ((CommonSearchPresenter) mPresenter).mModel.getContents(param);

                } else {
                    Toast.makeText(getActivity(), "加载中", Toast.LENGTH_LONG).show();
                }

            }
        });


    }

    @Override
    public void setTableData(final ArrayList<Map<String, String>> list) {
        // Switched to the UI thread because it stops the indicator, changes the button and starts
        // an activity.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopAnim();
                mButton.setClickable(true);
                // TableData holds the rows so that the table screen opened next can read them.
                TableData.getInstace().setData(list);
                Intent intent = TableActivity.newIntent(6, getActivity());
                startActivity(intent);
            }
        });

    }
}
