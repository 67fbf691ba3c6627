/*
 * Searches per-warehouse stock for a chosen date, with type, brand and item filters plus a
 * multi-select list of warehouses, and opens the result table. The widgets, adapters and positions
 * shared with other search screens come from BaseSpinnerCommonFragment; this class adds the date
 * field, the warehouse MultiSpinner and the zero-filter checkbox. initData loads the lists and
 * sets today's date, and the search button builds a StoreReportParam. setTableData records the
 * checkbox state, re-enables the button and starts TableActivity with the rows stored in
 * TableData.
 */
package com.dralatec.mobilereport.MVP.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.wang.avi.AVLoadingIndicatorView;
import com.dralatec.mobilereport.MVP.Base.BaseSpinnerCommonFragment;
import com.dralatec.mobilereport.MVP.TableActivity;
import com.dralatec.mobilereport.MVP.entity.StoreMaintain;
import com.dralatec.mobilereport.MVP.entity.StoreReportParam;
import com.dralatec.mobilereport.MVP.model.WarehouseInventoryModel;
import com.dralatec.mobilereport.MVP.presenter.CommonSearchPresenter;
import com.dralatec.mobilereport.MVP.presenter.WarehouseInventoryPresenter;
import com.dralatec.mobilereport.R;
import com.dralatec.mobilereport.util.DoubleDatePickerDialog;
import com.dralatec.mobilereport.util.TableData;
import com.dralatec.mobilereport.view.MultiSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class WarehouseInventoryFragment extends BaseSpinnerCommonFragment {
    private CheckBox mCheckBox;
    /**
     * Static and public, so the value outlives this fragment and is shared by every instance; it
     * is written in setTableData, not when the box is ticked.
     */
    public static boolean isZero = false;
    private MultiSpinner multiSpinner;
    private TextView mTextView;
    private ImageButton mImageButton;

    public static WarehouseInventoryFragment createFragment() {
        return new WarehouseInventoryFragment();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // The presenter is created first, and the model is built with it and then installed into
        // it, so each holds the other.
        mPresenter = new WarehouseInventoryPresenter(this);
        ((WarehouseInventoryPresenter)mPresenter).setModel(new WarehouseInventoryModel((WarehouseInventoryPresenter) mPresenter));
        View view = inflater.inflate(R.layout.activity_warehouse_inventory,container,false);

        startTimeTv = (TextView) view.findViewById(R.id.store_report_start_time);
        spinnerType = (Spinner) view.findViewById(R.id.spinner_type);
        spinnerBrand = (Spinner) view.findViewById(R.id.spinner_brand);
        multiSpinner = (MultiSpinner) view.findViewById(R.id.warehouse_inventory_mulSpinner_storehouse);
        spinnerItem = (Spinner) view.findViewById(R.id.spinner_model);
        mTextView = (TextView) view.findViewById(R.id.my_list_tv1);
        mImageButton = (ImageButton) view.findViewById(R.id.my_list_btn1);
        mButton = (Button) view.findViewById(R.id.warehouse_inventory_search_btn);
        avi = (AVLoadingIndicatorView)view.findViewById(R.id.avi);
        mCheckBox = (CheckBox) view.findViewById(R.id.checkbox_is_filter_zero);
        mTextView.setText("商品分仓库存");

        return view;
    }

    @Override
    protected void initData() {
        stopAnim();
        mPresenter.getTypeSpinner();
        mPresenter.getBrandMaintainSpinner("");
        // The warehouse list arrives through setStoreHouseSpinner, which fills the MultiSpinner.
        mPresenter.getStoreHouseSpinner();



        //设置时间
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1: in March it returns 2, and 3 is what gets
        // formatted.
        String data = getDataFormat(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH) + 1,cal.get(Calendar.DAY_OF_MONTH));
        startTimeTv.setText(data);
        // startTime is the value actually sent with the search; it is kept in step with the text
        // shown in startTimeTv.
        startTime = data;
    }

    @Override
    protected void initListener() {
        startTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                // The picker always opens on today rather than on the date already chosen, and it
                // is seeded with Calendar's zero-based month; the chosen month gets +1 before
                // formatting, the same as in initData.
                new DoubleDatePickerDialog(getActivity(), 0,
                    new DoubleDatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int startYear,
                                              int startMonthOfYear, int startDayOfMonth) {
                            String data = getDataFormat(startYear,startMonthOfYear + 1,startDayOfMonth);
                            startTimeTv.setText(data);
                            startTime = data;
                        }
                    }, cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), false)
                    .show();
            }
        });
        mImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The type and brand adapters must have loaded, and then at least one warehouse
                // must be ticked; an empty getCheckedOptionsNo string stops the search with a
                // prompt.
                if (adapterType == null || adapterBrand == null) {
                    Toast.makeText(getContext(), "加载中", Toast.LENGTH_LONG).show();
                    return;
                } else if (multiSpinner.getCheckedOptionsNo().equals("")) {
                    Toast.makeText(getContext(), "请选择仓库", Toast.LENGTH_LONG).show();
                    return;
                }
                //代表可以访问
                startAnim();
                // Kept unclickable until setTableData turns it back on.
                mButton.setClickable(false);

                // Position 0 of each spinner sends an empty string as no filter; the warehouse
                // selection is passed as the MultiSpinner's checked-options string.
                StoreReportParam reportParam = new StoreReportParam(
                    startTime,
                    posType == 0 ? "" : adapterType.getItem(posType).getItemType(),
                    posBrand == 0 ? "" : adapterBrand.getItem(posBrand).getBrand(),
                    posItem == 0 ? "" : adapterItem.getItem(posItem).item_no,
                    multiSpinner.getCheckedOptionsNo()
                );
                ((CommonSearchPresenter) mPresenter).mModel.getContents(reportParam);
            }
        });
    }

    @Override
    public void setStoreHouseSpinner(final List<StoreMaintain> list) {
        // Posted to the UI thread, since the list may be delivered from another thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                multiSpinner.setTitle("仓库选择");
                multiSpinner.setDataList(list);
            }
        });
    }

    @Override
    public void setTableData(final ArrayList<Map<String, String>> list) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopAnim();
                // The checkbox is read when the rows arrive, so a change made while the query runs
                // still counts.
                isZero = mCheckBox.isChecked();
                mButton.setClickable(true);
                TableData.getInstace().setData(list);
                Intent intent = TableActivity.newIntent(5,getActivity());
                startActivity(intent);
            }
        });
    }


}
