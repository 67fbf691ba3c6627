/*
 * Runs the receivables query screen. It loads a customer spinner and a date range, sends the
 * chosen filters to a GatherModel through a CommonSearchPresenter, and opens the result table when
 * rows come back. initView builds the presenter and model and binds the inherited view fields.
 * initData loads the customers and the dates, and the search click waits until the customer
 * adapter exists. Rows arrive in setTableData, which may be called off the UI thread. It posts to
 * the UI thread, re-enables the button, hands the rows to the TableData singleton and starts
 * TableActivity with the value 7, also publishing the checkbox state in a static flag.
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
import com.dralatec.mobilereport.MVP.model.GatherModel;
import com.dralatec.mobilereport.MVP.presenter.CommonSearchPresenter;
import com.dralatec.mobilereport.R;
import com.dralatec.mobilereport.util.TableData;

import java.util.ArrayList;
import java.util.Map;

/**
 * 应收款查询的Fragment
 */
public class GatherFragment extends BaseSpinnerCommonFragment {
    private ImageButton mImageButton;
    private TextView mTextView;
    private CheckBox mCheckBox;
    /**
     * 传递给下一个页面的参数
     */
    public static boolean isGatherZero;

    public static GatherFragment createFragment() {
        return new GatherFragment();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // The presenter must exist before setModel, because the model is built with the presenter
        // it reports back to. The casts are needed because the inherited field is not typed as
        // CommonSearchPresenter.
        mPresenter = new CommonSearchPresenter(this);
        ((CommonSearchPresenter) mPresenter).setModel(new GatherModel((CommonSearchPresenter) mPresenter));
        View view = inflater.inflate(R.layout.activity_gather, container, false);
        // These are inherited fields that initData and the click handler in this class rely on, so
        // they are bound here.
        startTimeTv=view.findViewById(R.id.text_start_time);
        endTimeTv=view.findViewById(R.id.text_end_time);
        spinnerCustomer=view.findViewById(R.id.spinner_customer);
        mButton=view.findViewById(R.id.gather_search_btn);
        mTextView=view.findViewById(R.id.my_list_tv1);
        mImageButton=view.findViewById(R.id.my_list_btn1);
        mCheckBox=view.findViewById(R.id.checkbox_gather_is_zero);
        avi= view.findViewById(R.id.avi);

        mTextView.setText("应收款查询");
        return view;
    }

    @Override
    protected void initData() {
        stopAnim();
        // Fills the customer spinner asynchronously. Until it is ready, the search click treats a
        // null adapterCustomer as still loading.
        mPresenter.getCustomerSpinner();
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
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the customer list is not ready, the click shows a toast and sends nothing, so
                // no query is built without a customer source.
                if (adapterCustomer==null){
                    Toast.makeText(getContext(),"加载中",Toast.LENGTH_LONG).show();
                    return;
                }
                startAnim();
                // The button stays disabled until setTableData re-enables it, so repeated taps
                // during a search cannot send overlapping queries.
                mButton.setClickable(false);
                ArSumReportParam param;
                // Position 0 means no customer filter and sends an empty client number. For
                // example, posCustomer 3 sends the client_no of adapter item 3.
                param=new ArSumReportParam(startTime,endTime,(posCustomer==0)?"":adapterCustomer.getItem(posCustomer).getClient_no());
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

                // The checkbox is read at result time and stored before TableActivity starts, so
                // the new screen sees the value for this search.
                isGatherZero=mCheckBox.isChecked();
                // The rows are passed through the TableData singleton rather than the intent, so
                // setData must run before startActivity.
                TableData.getInstace().setData(list);
                Intent intent = TableActivity.newIntent(7, getActivity());
                startActivity(intent);

            }
        });
    }

}
