/*
 * Runs the stock query screen. Spinners for type, brand, storehouse and item feed a
 * StockReportParam that an InventoryModel sends through a CommonSearchPresenter. initView binds
 * the inherited spinner, button and indicator fields. initData starts the type, brand and
 * storehouse loads, and the search click waits until those three adapters exist. Results come back
 * through setTableData, which switches to the UI thread, re-enables the button, stores the rows in
 * TableData and opens TableActivity with the value 0.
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
import com.dralatec.mobilereport.MVP.entity.StockReportParam;
import com.dralatec.mobilereport.MVP.model.InventoryModel;
import com.dralatec.mobilereport.MVP.presenter.CommonSearchPresenter;
import com.dralatec.mobilereport.R;
import com.dralatec.mobilereport.util.TableData;

import java.util.ArrayList;
import java.util.Map;

public class InventoryFragment extends BaseSpinnerCommonFragment {
    private ImageButton mImageButton;
    private TextView mTextView;

    public static InventoryFragment createFragment(){
        return new InventoryFragment();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // The presenter is created first because the model takes it as the target of its
        // callbacks. setModel then joins the two before any request is made.
        mPresenter = new CommonSearchPresenter(this);
        ((CommonSearchPresenter) mPresenter).setModel(new InventoryModel((CommonSearchPresenter) mPresenter));

        View view=inflater.inflate(R.layout.activity_inventory, container, false);

        // These are inherited spinner fields whose selected positions (posType, posBrand, posItem,
        // posStorehouse) drive the query built on search.
        spinnerType=view.findViewById(R.id.spinner_type);
        spinnerBrand=view.findViewById(R.id.spinner_brand);
        spinnerStorehouse=view.findViewById(R.id.spinner_storehouse);
        spinnerItem=view.findViewById(R.id.spinner_model);

        mTextView=view.findViewById(R.id.my_list_tv1);
        mImageButton=view.findViewById(R.id.my_list_btn1);
        mButton=view.findViewById(R.id.inventory_search_btn);
        avi= view.findViewById(R.id.avi);

        mTextView.setText("库存查询");
        return view;
    }

    @Override
    protected void initData() {
        stopAnim();
        mPresenter.getTypeSpinner();
        // The brand list is requested with an empty string, while the type and storehouse loads
        // take no argument.
        mPresenter.getBrandMaintainSpinner("");
        mPresenter.getStoreHouseSpinner();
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
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If any of the three lists is still loading, the click only shows a toast, so the
                // parameter is never built from a null adapter.
                if (adapterType==null||adapterBrand==null||adapterStorehouse==null){
                    Toast.makeText(getActivity(),"加载中",Toast.LENGTH_LONG).show();
                    return;
                }

                startAnim();
                // The button is disabled until setTableData runs, so a second tap cannot start
                // another query meanwhile.
                mButton.setClickable(false);
                StockReportParam param;
                // Each filter treats index 0 as "all" and sends an empty string. For example,
                // posType 0 and posBrand 2 send "" for type and the brand of adapterBrand item 2.
                // The storehouse position supplies both the store number and the store name.
                param=new StockReportParam((posType==0)?"":adapterType.getItem(posType).getItemType(),
                        (posBrand==0)?"":adapterBrand.getItem(posBrand).getBrand(),
                        (posItem==0)?"":adapterItem.getItem(posItem).item_no,
                        (posStorehouse==0)?"":adapterStorehouse.getItem(posStorehouse).getStoreNo(),
                        (posStorehouse==0)?"":adapterStorehouse.getItem(posStorehouse).getStoreName());
                ((CommonSearchPresenter) mPresenter).mModel.getContents(param);
            }
        });
    }

    @Override
    public void setTableData(final ArrayList<Map<String, String>> list) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopAnim();
                mButton.setClickable(true);
                // The rows are stored before TableActivity is created, so it can read them from
                // the singleton when it opens.
                TableData.getInstace().setData(list);
                Intent intent = TableActivity.newIntent(0, getActivity());
                startActivity(intent);
            }
        });



    }

}
