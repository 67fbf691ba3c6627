/*
 * Builds the accounts payable query screen. initView creates a CommonSearchPresenter for this
 * fragment, attaches a PayModel to it, and binds the date views, supplier spinner, search button,
 * zero checkbox and loading indicator from the inflated layout. initData asks the presenter for
 * supplier data. The search click turns the dates and the chosen supplier into an ArSumReportParam
 * and hands it to the model. Rows come back through setTableData, which stores them in the
 * TableData singleton and opens TableActivity, so further clicks are ignored until results arrive.
 */
package com.dralatec.mobilereport.MVP.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.wang.avi.AVLoadingIndicatorView;
import com.dralatec.mobilereport.MVP.Base.BaseSpinnerCommonFragment;
import com.dralatec.mobilereport.MVP.TableActivity;
import com.dralatec.mobilereport.MVP.entity.ArSumReportParam;
import com.dralatec.mobilereport.MVP.model.PayModel;
import com.dralatec.mobilereport.MVP.presenter.CommonSearchPresenter;
import com.dralatec.mobilereport.R;
import com.dralatec.mobilereport.util.TableData;

import java.util.ArrayList;
import java.util.Map;

public class PayFragment extends BaseSpinnerCommonFragment {
    private TextView mTextView;
    private ImageButton mImageButton;
    private CheckBox mCheckBox;
    /**
     * Public and static, so it outlives this fragment and can be read without an instance; it is
     * written only in setTableData, from the checkbox state at that moment.
     */
    public static boolean isPayZero;


    public static PayFragment createFragment() {
        return new PayFragment();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        //model、presenter等初始化
        mPresenter = new CommonSearchPresenter(this);
        ((CommonSearchPresenter)mPresenter).setModel(new PayModel(((CommonSearchPresenter) mPresenter)));

        //初始化view
        View view = inflater.inflate(R.layout.activity_pay, container, false);
        startTimeTv = view.findViewById(R.id.text_start_time);
        endTimeTv = view.findViewById(R.id.text_end_time);

        spinnerSupplier = view.findViewById(R.id.spinner_supplier);

        mButton = view.findViewById(R.id.pay_search_btn);
        mTextView = view.findViewById(R.id.my_list_tv1);
        mImageButton = view.findViewById(R.id.my_list_btn1);
        mCheckBox = view.findViewById(R.id.checkbox_pay_is_zero);
        avi = view.findViewById(R.id.avi);

        mTextView.setText("应付款查询");

        return view;
    }

    @Override
    protected void initData() {
        stopAnim();
        mPresenter.getSupplierSpinner();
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
                        // A null supplier adapter means the supplier list has not been set yet;
                        // the click only shows a loading toast and leaves the button clickable.
                        if (adapterSupplier == null) {
                            Toast.makeText(getContext(), "加载中", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The indicator and the disabled button are undone in setTableData.
                        // Supplier position 0 is sent as an empty string; any other position sends
                        // that adapter item's supplier number, so position 3 sends the supplierNo
                        // of item 3.
                        startAnim();
                        mButton.setClickable(false);

                        //构造服务器请求所需参数
                        ArSumReportParam arSumReportParam = new ArSumReportParam(
                                startTime,
                                endTime,
                                posSupplier == 0 ? "" : adapterSupplier.getItem(posSupplier).getSupplierNo()
                        );
                        //获取数据
                        ((CommonSearchPresenter) mPresenter).mModel.getContents(arSumReportParam);
                    }
                }
        );
    }


    @Override
    public void setTableData(final ArrayList<Map<String, String>> items) {
        // runOnUiThread moves the work to the main thread, which Android requires for touching the
        // button, checkbox and indicator.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopAnim();
                mButton.setClickable(true);
                // The zero flag is captured when data returns, not at click time, so a box toggled
                // while waiting is the value recorded.
                isPayZero = mCheckBox.isChecked();
                TableData.getInstace().setData(items);
                // Rows travel through the TableData singleton rather than the intent; this screen
                // passes the code 8 to newIntent.
                Intent intent = TableActivity.newIntent(8, getActivity());
                startActivity(intent);
            }
        });
    }

}
