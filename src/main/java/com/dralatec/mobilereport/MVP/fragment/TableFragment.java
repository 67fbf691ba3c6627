/*
 * Shows one tabular report in a fixed-header table and copies a tapped cell's text to the
 * clipboard. The rows come from the TableData singleton that the searching fragment fills. The
 * table layout (titles, column order, last row and widths) comes from the model that
 * TableAdapter.getModel picks for the position argument. The presenter and adapter are rebuilt on
 * each initData call.
 */
package com.dralatec.mobilereport.MVP.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.dralatec.mobilereport.MVP.Base.BaseFragment;
import com.dralatec.mobilereport.MVP.presenter.TablePresenter;
import com.dralatec.mobilereport.MVP.view.TableView;
import com.dralatec.mobilereport.R;
import com.dralatec.mobilereport.adapter.CommonTableAdapter;
import com.dralatec.mobilereport.adapter.InventoryTableAdapter;
import com.dralatec.mobilereport.util.TableAdapter;
import com.dralatec.mobilereport.util.TableData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 所有table都统一用这个，然后区分传入不同表格的position来加载不同的表格
 *
 */

public class TableFragment extends BaseFragment implements TableView {
    private static final String POSITION = "position";
    CommonTableAdapter mAdapter;
    TableFixHeaders mTableFixHeaders;
    TablePresenter mPresenter;
    private static final String ARGUMENT = "table_fragment";

    /**
     * The position goes into the fragment arguments, which survive recreation; initData reads it
     * from there, so the fragment is expected to be created through this method.
     */
    public static TableFragment createFragment(int position) {
       TableFragment fragment = new TableFragment();
       Bundle bundle = new Bundle();
        bundle.putInt(POSITION,position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.table_fragment, null);
        mTableFixHeaders = (TableFixHeaders) view.findViewById(R.id.table_head);
        return view;
    }

    @Override
    protected void initData() {
        ArrayList<Map<String,String>> list = TableData.getInstace().getData();
        mPresenter = new TablePresenter(TableAdapter.getModel(getActivity(),getArguments().getInt(POSITION)));
        // The model is given the rows first, setLastRow follows, and only then are titles, order,
        // last row and widths read for the adapter.
        mPresenter.mModel.setContents(list);
        mPresenter.mModel.setLastRow();
        List<String> titles = mPresenter.mModel.getTitles();
        List<String> contentOrder = mPresenter.mModel.getContentOrder();
        List<String> lastRow = mPresenter.mModel.getLastRow();
        List<Map<String,String>> contents = mPresenter.mModel.getContents();
        int[] width = mPresenter.mModel.getWidth();
        mAdapter = new InventoryTableAdapter(getContext(),titles,contents,contentOrder,lastRow,width);
        mTableFixHeaders.setAdapter(mAdapter);



        // The cast holds because mAdapter was assigned an InventoryTableAdapter just above.
        InventoryTableAdapter inventoryTableAdapter = (InventoryTableAdapter)mAdapter;
        inventoryTableAdapter.setListener(new InventoryTableAdapter.OnTextViewSelectListener() {
            @Override
            public void setUserAction(String text, int position) {
                // The tapped cell's text replaces the current primary clip as plain text, followed
                // by a short confirmation toast.
                ClipboardManager clipboardManager = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Simple text",text);
                clipboardManager.setPrimaryClip(clip);
                Toast.makeText(getContext(),"已复制到剪切板",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void initListener() {

    }
}
