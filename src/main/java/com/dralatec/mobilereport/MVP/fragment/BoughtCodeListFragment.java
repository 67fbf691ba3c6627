/*
 * Lists the rows held in the TableData singleton and opens BoughtInfoActivity with a row's
 * out_code when that row is tapped. The list is read once when the adapter is built and again on
 * every tap, so both rely on TableData still holding the same list.
 */
package com.dralatec.mobilereport.MVP.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatec.mobilereport.MVP.Base.BaseFragment;
import com.dralatec.mobilereport.MVP.BoughtInfoActivity;
import com.dralatec.mobilereport.R;
import com.dralatec.mobilereport.adapter.BoughtAdapter;
import com.dralatec.mobilereport.util.TableData;

import java.util.ArrayList;
import java.util.Map;

public class BoughtCodeListFragment extends BaseFragment {
    private TextView mTextView;
    private ImageButton mImageButton;
    private ListView mListView;
    private BoughtAdapter adapter;

    public static final BoughtCodeListFragment createFragment() {
        return new BoughtCodeListFragment();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.activity_code_list, container, false);
        mListView = (ListView) v.findViewById(R.id.code_lv);
        mTextView = (TextView) v.findViewById(R.id.my_list_tv1);
        // Sets only the header text; this screen binds no back button.
        mTextView.setText("点击新增");
        return v;
    }

    @Override
    protected void initData() {
        ArrayList<Map<String, String>> data = TableData.getInstace().getData();
        adapter = new BoughtAdapter(getContext(), data);
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes TableData's current list, not the adapter's copy, so the two
                // must hold the same rows in the same order. A row without an out_code key passes
                // a null code to the intent.
                String code = TableData.getInstace().getData().get(position).get("out_code");
                startActivity(BoughtInfoActivity.newIntent(getActivity(), code));
            }
        });
    }
}
