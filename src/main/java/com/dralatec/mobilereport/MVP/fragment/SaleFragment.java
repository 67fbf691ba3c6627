/*
 * Builds the product sales daily report screen on a SaleModel, where the storehouse choice is a
 * MultiSpinner instead of a single spinner. initData requests type, brand, storehouse and outbound
 * mode lists. The storehouse list is routed into the MultiSpinner by the override of
 * setStoreHouseSpinner. The search click combines the dates, type, brand, item, the checked store
 * numbers and the outbound mode into a SaleDayReportParam for the model. setTableData stores the
 * rows in TableData and opens TableActivity with code 3.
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
import com.dralatec.mobilereport.MVP.entity.SaleDayReportParam;
import com.dralatec.mobilereport.MVP.entity.StoreMaintain;
import com.dralatec.mobilereport.MVP.model.SaleModel;
import com.dralatec.mobilereport.MVP.presenter.CommonSearchPresenter;
import com.dralatec.mobilereport.R;
import com.dralatec.mobilereport.util.TableData;
import com.dralatec.mobilereport.view.MultiSpinner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SaleFragment extends BaseSpinnerCommonFragment {

    private TextView mTextView;
    private ImageButton mImageButton;
    private MultiSpinner multiSpinner;

    public static SaleFragment createFragment() {
        return new SaleFragment();
    }


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        //model、presenter等初始化
        mPresenter = new CommonSearchPresenter(this);
        ((CommonSearchPresenter) mPresenter).setModel(new SaleModel(((CommonSearchPresenter) mPresenter)));

        View view = inflater.inflate(R.layout.activity_sale, container, false);

        startTimeTv = view.findViewById(R.id.text_start_time);
        endTimeTv = view.findViewById(R.id.text_end_time);

        spinnerType = view.findViewById(R.id.spinner_type);
        spinnerBrand = view.findViewById(R.id.spinner_brand);
        // The storehouse is bound to a MultiSpinner, so no storehouse adapter or position is used
        // anywhere on this screen.
        multiSpinner = view.findViewById(R.id.sale_mulSpinner_storehouse);
        spinnerItem = view.findViewById(R.id.spinner_model);
        spinnerOutStore = view.findViewById(R.id.spinner_storage_mode);
        mButton = view.findViewById(R.id.sale_search_btn);

        mTextView = view.findViewById(R.id.my_list_tv1);
        mImageButton = view.findViewById(R.id.my_list_btn1);
        avi = view.findViewById(R.id.avi);

        mTextView.setText("商品销售日报");

        // The layout's storage label is set here to read as the outbound mode, matching the
        // spinner bound to spinnerOutStore.
        TextView storageTv = view.findViewById(R.id.storage_tv);
        storageTv.setText("出库方式");

        return view;
    }

    @Override
    protected void initData() {
        stopAnim();
        //为下拉框获取数据
        mPresenter.getTypeSpinner();
        mPresenter.getBrandMaintainSpinner("");
        mPresenter.getStoreHouseSpinner();
        mPresenter.getMFSystemItem1OutSpinner();

        getTime();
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

        mButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the type, brand and outbound mode adapters are checked; the store
                        // list lives in the MultiSpinner and is not part of this check.
                        if (adapterType == null || adapterBrand == null || adapterOutStore == null) {
                            Toast.makeText(getContext(), "加载中", Toast.LENGTH_LONG).show();
                            return;
                        }

                        // The checked store numbers are read as one string and sent unchanged as
                        // the storehouse filter; its format is whatever MultiSpinner produces.
                        String sto = multiSpinner.getCheckedOptionsNo();

                        startAnim();
                        mButton.setClickable(false);
                        // Position 0 of type, brand, item and outbound mode becomes an empty
                        // string. For example, posOutStore 2 sends item 2 of the outbound list as
                        // it is, while posType 0 sends an empty type.
                        SaleDayReportParam saleDayReportParam = new SaleDayReportParam(
                                startTime,
                                endTime,
                                posType == 0 ? "" : adapterType.getItem(posType).getItemType(),
                                posBrand == 0 ? "" : adapterBrand.getItem(posBrand).getBrand(),
                                posItem == 0 ? "" : adapterItem.getItem(posItem).item_no,
                                sto,
                                posOutStore == 0 ? "" : adapterOutStore.getItem(posOutStore)
                        );
                        //获取数据
                        ((CommonSearchPresenter) mPresenter).mModel.getContents(saleDayReportParam);
                    }
                }
        );
    }

    @Override
    public void setStoreHouseSpinner(final List<StoreMaintain> storeMaintainList) {
        // Overrides the inherited handler. On the main thread it gives the MultiSpinner a title
        // and the store list instead of building a storehouse adapter.
        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                multiSpinner.setTitle("仓库选择");
                multiSpinner.setDataList(storeMaintainList);
            }
        });
    }


    @Override
    public void setTableData(final ArrayList<Map<String, String>> items) {
        // Re-enables the search button disabled at click time, stores the rows in TableData, and
        // opens TableActivity with code 3.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopAnim();
                mButton.setClickable(true);
                TableData.getInstace().setData(items);
                Intent intent = TableActivity.newIntent(3, getActivity());
                startActivity(intent);
            }
        });
    }


}
