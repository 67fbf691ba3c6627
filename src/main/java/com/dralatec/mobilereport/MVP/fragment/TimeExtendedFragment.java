/*
 * Searches for goods whose stock age is over the limit, filtered by spinners, and opens the result
 * table. The spinner widgets, adapters and selected positions live in BaseSpinnerCommonFragment.
 * This class binds the widgets, asks the presenter to load the lists, and on search turns the
 * selected positions into a StockAgeParam for the TimeExtendedModel. The model's rows come back
 * through setTableData, which re-enables the button and starts TableActivity.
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
import com.dralatec.mobilereport.MVP.entity.StockAgeParam;
import com.dralatec.mobilereport.MVP.model.TimeExtendedModel;
import com.dralatec.mobilereport.MVP.presenter.CommonSearchPresenter;
import com.dralatec.mobilereport.R;
import com.dralatec.mobilereport.util.TableData;

import java.util.ArrayList;
import java.util.Map;

public class TimeExtendedFragment extends BaseSpinnerCommonFragment {

    private TextView mTextView;
    private ImageButton mImageButton;

    public static TimeExtendedFragment createFragment() {
        return new TimeExtendedFragment();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // The presenter and model refer to each other: the model is built with the presenter and
        // then installed into it, so the presenter must exist first.
        mPresenter = new CommonSearchPresenter(this);
        ((CommonSearchPresenter)mPresenter).setModel(new TimeExtendedModel((CommonSearchPresenter)mPresenter));
        View view = inflater.inflate(R.layout.activity_time_extended,container,false);
        spinnerType = (Spinner) view.findViewById(R.id.spinner_type);
        spinnerBrand = (Spinner) view.findViewById(R.id.spinner_brand);
        spinnerItem = (Spinner) view.findViewById(R.id.spinner_model);
        spinnerItemKind = (Spinner) view.findViewById(R.id.spinner_item_kind);
        spinnerItemMobileStand = (Spinner) view.findViewById(R.id.spinner_item_mobile_stand);
        mTextView = (TextView) view.findViewById(R.id.my_list_tv1);
        mImageButton = (ImageButton) view.findViewById(R.id.my_list_btn1);
        mButton = (Button) view.findViewById(R.id.time_extended_search_btn);
        avi = (AVLoadingIndicatorView)view.findViewById(R.id.avi);
        mTextView.setText("商品库龄超期");
        return view;
    }
    /**
     * 加载各个下拉列表
     */
    @Override
    protected void initData() {

        stopAnim();
        // Each list is requested separately; the search button checks that their adapters exist
        // before it uses them.
        mPresenter.getTypeSpinner();
        mPresenter.getBrandMaintainSpinner("");
        mPresenter.getItemKind();
        mPresenter.getItemMobileStand();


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

                // An adapter is still null until its list has arrived, so searching before then
                // only shows a loading toast.
                if (adapterType == null || adapterBrand == null || adapterItemMobileStand == null || adapterItemKind == null ) {
                    Toast.makeText(getContext(), "加载中", Toast.LENGTH_LONG).show();
                    return;
                }
                //代表可以访问
                startAnim();
                // Stays unclickable until setTableData turns it back on.
                mButton.setClickable(false);

                // Position 0 in each spinner means no filter and sends an empty string; any other
                // position sends that entry's value, e.g. posType 2 sends
                // adapterType.getItem(2).getItemType().
                StockAgeParam stockAgeParam = new StockAgeParam(
                        posType == 0 ? "" : adapterType.getItem(posType).getItemType(),
                        posBrand == 0 ? "" : adapterBrand.getItem(posBrand).getBrand(),
                        posItem == 0 ? "" : adapterItem.getItem(posItem).item_no,
                        posItemKind == 0 ? "" : adapterItemKind.getItem(posItemKind),
                        posItemMobileStand == 0 ? "" : adapterItemMobileStand.getItem(posItemMobileStand));
                ((CommonSearchPresenter) mPresenter).mModel.getContents(stockAgeParam);
            }
        });
    }
    @Override
    public void setTableData(final ArrayList<Map<String, String>> list) {
        // Posted to the UI thread because the model may reply from another thread; the rows are
        // stored in TableData before TableActivity starts, since the table screen reads them from
        // there.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopAnim();
                mButton.setClickable(true);
                TableData.getInstace().setData(list);
                Intent intent = TableActivity.newIntent(4,getActivity());
                startActivity(intent);
            }
        });
    }

}
