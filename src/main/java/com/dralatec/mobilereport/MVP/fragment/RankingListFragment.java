/*
 * Builds the ranking query screen with a RankingListModel behind a CommonSearchPresenter, using
 * seven spinners: type, brand, storehouse, item name, item spec, mobile stand and query mode.
 * initData asks the presenter for six of those lists. The type and brand results are handled by
 * overrides here that build the adapters and mark them ready; the other lists are handled by
 * inherited methods. The search click requires the checked adapters and a chosen query mode, then
 * packs every filter into a ProfitRankParam for the model. setTableData puts the rows in TableData
 * and opens TableActivity with code 1.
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
import com.dralatec.mobilereport.MVP.entity.BrandMaintain;
import com.dralatec.mobilereport.MVP.entity.ItemType;
import com.dralatec.mobilereport.MVP.entity.ProfitRankParam;
import com.dralatec.mobilereport.MVP.model.RankingListModel;
import com.dralatec.mobilereport.MVP.presenter.CommonSearchPresenter;
import com.dralatec.mobilereport.R;
import com.dralatec.mobilereport.adapter.BrandMaintainAdapter;
import com.dralatec.mobilereport.adapter.ItemTypeAdapter;
import com.dralatec.mobilereport.util.TableData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RankingListFragment extends BaseSpinnerCommonFragment{
    private TextView mTextView;
    private ImageButton mImageButton;

    public static RankingListFragment createFragment() {
        return new RankingListFragment();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        mPresenter = new CommonSearchPresenter(this);
        ((CommonSearchPresenter)mPresenter).setModel(new RankingListModel(((CommonSearchPresenter) mPresenter)));


        View view = inflater.inflate(R.layout.activity_ranking_list, container, false);

        mButton = view.findViewById(R.id.rank_search_btn);

        startTimeTv = view.findViewById(R.id.text_start_time);
        endTimeTv = view.findViewById(R.id.text_end_time);

        spinnerType = view.findViewById(R.id.rank_list_spinner_type);
        spinnerBrand = view.findViewById(R.id.rank_list_spinner_brand);
        spinnerStorehouse = view.findViewById(R.id.spinner_storehouse);
        spinnerItemName = view.findViewById(R.id.rank_list_spinner_item);
        spinnerItemSpec = view.findViewById(R.id.rank_list_spinner_color);
        spinnerMobileStand = view.findViewById(R.id.rank_list_spinner_stand);
        spinnerQueryMode = view.findViewById(R.id.spinner_query_class);

        mTextView = view.findViewById(R.id.my_list_tv1);
        mImageButton = view.findViewById(R.id.my_list_btn1);

        avi = view.findViewById(R.id.avi);

        mTextView.setText("排行榜");

        return view;
    }

    @Override
    protected void initData() {
        stopAnim();
        mPresenter.getTypeSpinner();            //初始化时获取商品类型
        mPresenter.getBrandMaintainSpinner("");     //初始化时获取品牌
        mPresenter.getStoreHouseSpinner();      //初始化时获取仓库
        mPresenter.getItemSpecSpinner(null);     //初始化时获取颜色
        mPresenter.getMobileStandSpinner();
        mPresenter.getQueryModeSpinner();
        getTime();
    }

    @Override
    public void setTypeSpinner(final List<ItemType> typeList) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The adapter is rebuilt on the main thread each time type data arrives, and the
                // fragment itself is registered as the spinner's selection listener.
                adapterType = new ItemTypeAdapter(getContext(), android.R.layout.simple_spinner_item, typeList);
                adapterType.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerType.setAdapter(adapterType);
                spinnerType.setOnItemSelectedListener(RankingListFragment.this);
                // The spinner is made visible only after its adapter is set, and isTypeOk then
                // records that the type list is in place.
                spinnerType.setVisibility(View.VISIBLE);
                isTypeOk = true;
            }
        });
    }

    @Override
    public void setBrandMaintainSpinner(final List<BrandMaintain> brandMaintainList) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same steps as setTypeSpinner, applied to brands: new adapter, dropdown layout,
                // the fragment as listener, visible, then isBrandOk.
                adapterBrand = new BrandMaintainAdapter(getContext(), android.R.layout.simple_spinner_item, brandMaintainList);
                adapterBrand.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerBrand.setAdapter(adapterBrand);
                spinnerBrand.setOnItemSelectedListener(RankingListFragment.this);
                spinnerBrand.setVisibility(View.VISIBLE);
                isBrandOk = true;
            }
        });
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
                        // The type, spec, mobile stand and storehouse adapters must all exist
                        // before a search; until then the click only shows a loading toast.
                        if (adapterType == null || adapterSpec == null || adapterMobileStand == null || adapterStorehouse == null) {
                            Toast.makeText(getContext(), "加载中", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Query mode has no empty choice here: position 0 blocks the search with a
                        // prompt to choose a category. As a result, the posQueryMode test in the
                        // parameter below always takes the adapter branch.
                        if (posQueryMode == 0) {
                            Toast.makeText(getContext(), "请选择查询类别", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // From here the button stays unclickable until setTableData re-enables it.
                        startAnim();
                        mButton.setClickable(false);

                        // Each filter at position 0 becomes an empty string; otherwise the
                        // selected adapter item's field is sent. For example, posStorehouse 1
                        // sends item 1's store number, while posBrand 0 sends an empty brand.
                        // Query mode items are passed as they are.
                        ProfitRankParam profitRankParam = new ProfitRankParam(
                                startTime,
                                endTime,
                                posType == 0 ? "" : adapterType.getItem(posType).getItemType(),
                                posBrand == 0 ? "" : adapterBrand.getItem(posBrand).getBrand(),
                                posItemName == 0 ? "" : adapterItemName.getItem(posItemName).getItem_name(),
                                posItemSpec == 0 ? "" : adapterSpec.getItem(posItemSpec).getItem_spec(),
                                posMobileStand == 0 ? "" : adapterMobileStand.getItem(posMobileStand).getMobile_stand(),
                                posStorehouse == 0 ? "" : adapterStorehouse.getItem(posStorehouse).getStoreNo(),
                                posQueryMode == 0 ? "" : adapterQueryMode.getItem(posQueryMode)
                        );

                        ((CommonSearchPresenter) mPresenter).mModel.getContents(profitRankParam);
                    }
                }
        );
    }


    @Override
    public void setTableData(final ArrayList<Map<String, String>> items) {
        // Moves to the main thread before touching the button and indicator, hands the rows over
        // through the TableData singleton, and starts TableActivity with code 1.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopAnim();
                mButton.setClickable(true);
                TableData.getInstace().setData(items);
                Intent intent = TableActivity.newIntent(1, getActivity());
                startActivity(intent);
            }
        });
    }


}
