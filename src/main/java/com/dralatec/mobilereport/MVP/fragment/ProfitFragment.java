/*
 * Builds the store profit daily report screen on the same presenter and model pattern, here with a
 * ProfitModel. initData requests type, brand and storehouse spinner data. A single Listener
 * instance handles both the back button and the search button by view id. A search turns the
 * dates, the type, brand and item spinners, the storehouse and the mobile checkbox into a
 * StoreProfitReportParam for the model. setTableData stores the returned rows in TableData, opens
 * TableActivity with code 2, and re-enables the search button that was disabled at click time.
 */
package com.dralatec.mobilereport.MVP.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.wang.avi.AVLoadingIndicatorView;
import com.dralatec.mobilereport.MVP.Base.BaseSpinnerCommonFragment;
import com.dralatec.mobilereport.MVP.TableActivity;
import com.dralatec.mobilereport.MVP.entity.StoreProfitReportParam;
import com.dralatec.mobilereport.MVP.model.ProfitModel;
import com.dralatec.mobilereport.MVP.presenter.CommonSearchPresenter;
import com.dralatec.mobilereport.R;
import com.dralatec.mobilereport.util.TableData;

import java.util.ArrayList;
import java.util.Map;

public class ProfitFragment extends BaseSpinnerCommonFragment {
    private TextView mTextView;
    private ImageButton mImageButton;

    private CheckBox mCheckBox;
    /**
     * Mirrors the checkbox as 0 or 1, and is sent as the string "0" or "1" through isMobile + "".
     */
    private int isMobile = 0;

    public static ProfitFragment createFragment(){
        return new ProfitFragment();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        //model、presenter等初始化
        mPresenter = new CommonSearchPresenter(this);
        ((CommonSearchPresenter)mPresenter).setModel(new ProfitModel(((CommonSearchPresenter) mPresenter)));

        View view = inflater.inflate(R.layout.activity_profit,container,false);
        startTimeTv = view.findViewById(R.id.text_start_time);
        // The end date view is looked up inside the profit_time container rather than the whole
        // layout, so only the text_end_time under that container is bound.
        endTimeTv = view.findViewById(R.id.profit_time).findViewById(R.id.text_end_time);

        mTextView = view.findViewById(R.id.my_list_tv1);
        mImageButton = view.findViewById(R.id.my_list_btn1);

        mButton = view.findViewById(R.id.profit_search_btn);

        mCheckBox = view.findViewById(R.id.checkbox_is_mobile);

        //查询条件
        spinnerType = view.findViewById(R.id.spinner_type);
        spinnerBrand = view.findViewById(R.id.spinner_brand);
        spinnerStorehouse = view.findViewById(R.id.spinner_storehouse);
        spinnerItem = view.findViewById(R.id.spinner_model);

        avi = view.findViewById(R.id.avi);

        mTextView.setText("门店利润日报");
        return view;
    }

    @Override
    protected void initData() {
        stopAnim();
        //为下拉框获取数据
        mPresenter.getTypeSpinner();
        mPresenter.getBrandMaintainSpinner("");
        mPresenter.getStoreHouseSpinner();
        //查询条件
        getTime();
    }

    @Override
    protected void initListener() {
        // One listener object serves four views and tells them apart by id in onClick.
        Listener l = new Listener();
        startTimeTv.setOnClickListener(l);
        endTimeTv.setOnClickListener(l);

        mImageButton.setOnClickListener(l);
        mButton.setOnClickListener(l);

        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isMobile = 1;
                } else {
                    isMobile = 0;
                }
            }
        });
    }


    @Override
    public void setTableData(final ArrayList<Map<String, String>> items) {
        // Runs on the main thread because it touches views. Rows pass through the TableData
        // singleton, and the code 2 is passed to newIntent.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopAnim();
                mButton.setClickable(true);
                TableData.getInstace().setData(items);
                Intent intent = TableActivity.newIntent(2, getActivity());
                startActivity(intent);
            }
        });
    }

    private class Listener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            StoreProfitReportParam storeProfitReportParam;
            switch (v.getId()) {
                case R.id.my_list_btn1:
                    getActivity().finish();
                    break;
                case R.id.profit_search_btn:
                    // A null type, brand or storehouse adapter means that list has not been set
                    // yet; the click then only shows a loading toast and does not disable the
                    // button.
                    if (adapterType == null || adapterBrand == null || adapterStorehouse == null) {
                        Toast.makeText(getActivity(), "加载中", Toast.LENGTH_LONG).show();
                    } else {
                        startAnim();
                        mButton.setClickable(false);
                        // Type, brand and item at position 0 become empty strings. The storehouse
                        // is read at every position, including 0, so a store number is always
                        // sent. For example, posType 2 with posBrand 0 sends item 2's item type
                        // and an empty brand.
                        storeProfitReportParam = new StoreProfitReportParam(
                                startTime,
                                endTime,
                                posType == 0 ? "" : adapterType.getItem(posType).getItemType(),
                                posBrand == 0 ? "" : adapterBrand.getItem(posBrand).getBrand(),
                                posItem == 0 ? "" : adapterItem.getItem(posItem).item_no,
                                adapterStorehouse.getItem(posStorehouse).getStoreNo(),
                                isMobile + ""
                        );
                        //获取数据
                        ((CommonSearchPresenter) mPresenter).mModel.getContents(storeProfitReportParam);
                    }
                    break;
                // Clicks from any other registered view, such as the two date views, do nothing in
                // this listener.
                default:
            }
        }
    }
}
