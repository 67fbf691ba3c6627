/*
 * A TextView that acts as a multi-choice picker over StoreMaintain entries. setDataList fills both
 * the field's list and the shared Adapter, and each tap builds a fresh ListView dialog on that
 * adapter. mChecked holds the chosen store numbers between dialogs, and join renders them in list
 * order, as names for display or as numbers for getCheckedOptionsNo.
 */
package com.dralatec.mobilereport.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatec.mobilereport.MVP.entity.StoreMaintain;
import com.dralatec.mobilereport.adapter.Adapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A field for choosing several stores. Tapping it opens a list of checkboxes; the choice counts
 * only after OK, and the field then shows the chosen store names.
 */
public class MultiSpinner extends TextView implements View.OnClickListener {
    private String mTitle;
    private List<StoreMaintain> mDataList;
    private Adapter mAdapter;
    /**
     * Holds store numbers as strings, not StoreMaintain objects, because join tests contains with
     * getStoreNo.
     */
    private Set<Object> mChecked = new HashSet<Object>();

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAdapter = new Adapter(null, this);
        setOnClickListener(this);
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDataList(List<StoreMaintain> dataList) {
        mDataList = dataList;
        mAdapter.setList(dataList);
    }

    /**
     * The checked store numbers joined with commas, in list order; "" when none is checked.
     */
    public String getCheckedOptionsNo() {
        return join(false);
    }

    @Override
    public void onClick(View v) {
        // The current choice is handed to the adapter before the list is shown, so reopening the
        // dialog starts from it.
        mAdapter.setCheckedSet(mChecked);
        ListView listView = new ListView(getContext());
        listView.setAdapter(mAdapter);
        new AlertDialog.Builder(getContext())
                .setTitle(mTitle)
                .setView(listView)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On OK, the field takes the adapter's set as its choice and shows the
                        // names.
                        mChecked = mAdapter.getCheckedSet();
                        setText(join(true));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Skips the "请选择" placeholder and any other store without a number.
     */
    private String join(boolean names) {
        StringBuilder builder = new StringBuilder();
        if (mDataList != null) {
            for (StoreMaintain store : mDataList) {
                String no = store.getStoreNo();
                // Example: entries 请选择 with no number, A with 01 and B with 02, with {02, 01}
                // checked, give "01,02" as numbers and "A,B" as names, in list order rather than
                // tick order.
                if (no == null || no.isEmpty() || !mChecked.contains(no)) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(names ? store.getStoreName() : no);
            }
        }
        return builder.toString();
    }
}
