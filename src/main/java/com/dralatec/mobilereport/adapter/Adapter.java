/*
 * Adapter for a MultiSpinner that shows one row per StoreMaintain, with the store name and a check
 * box. The selection is a set of store numbers rather than positions, so each tick stays with its
 * store when the list changes. Each box carries its row position as a tag. The adapter is the
 * box's click listener and uses that tag to add or remove the store number.
 */
package com.dralatec.mobilereport.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dralatec.mobilereport.MVP.entity.StoreMaintain;
import com.dralatec.mobilereport.R;
import com.dralatec.mobilereport.view.MultiSpinner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Adapter extends BaseAdapter implements
        View.OnClickListener {

    private List<StoreMaintain> list;
    private MultiSpinner multiSpinner;
    /**
     * 记录选中的checkbox
     */
    private Set<Object> checkedSet;

    /**
     * The spinner supplies the Context used to inflate rows, and the selection starts empty.
     */
    public Adapter(List<StoreMaintain> list, MultiSpinner multiSpinner) {

        this.list = list;
        checkedSet = new HashSet<Object>();
        this.multiSpinner = multiSpinner;
    }

    public void setList(List<StoreMaintain> list) {
        this.list = list;
    }

    /**
     * Returns the live set, so changes made by the caller affect what getView and onClick see.
     */
    public Set<Object> getCheckedSet() {
        return this.checkedSet;
    }

    /**
     * Copies the given set instead of keeping it, so later changes to the argument do not leak in;
     * null gives an empty selection.
     */
    public void setCheckedSet(Set<Object> checkedSet) {
        this.checkedSet = new HashSet<Object>();
        if (checkedSet != null)
            this.checkedSet.addAll(checkedSet);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final StoreMaintain listItem = (StoreMaintain) getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(multiSpinner.getContext()).inflate(
                    R.layout.multi_spinner_item, null);
            final Wrapper wrapper = new Wrapper();
            wrapper.textView = (TextView) convertView
                    .findViewById(R.id.textView);
            wrapper.checkBox = (CheckBox) convertView
                    .findViewById(R.id.checkBox);
            wrapper.checkBox.setOnClickListener(this);
            convertView.setTag(wrapper);
        }
        final Wrapper wrapper = (Wrapper) convertView.getTag();

        wrapper.textView.setText(listItem.getStoreName());
        // Sets the box one way or the other on every bind, because a recycled view may still show
        // the previous row's state.
        if (checkedSet != null) {
            if (checkedSet.contains(listItem.getStoreNo())) {
                wrapper.checkBox.setChecked(true);
            } else
                wrapper.checkBox.setChecked(false);
        }
        // Refreshed on every bind so that onClick maps the box to the row now shown; for example,
        // a view reused from position 0 to 7 reports 7.
        wrapper.checkBox.setTag(position);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        CheckBox checkbox = (CheckBox) v;
        Integer position = (Integer) checkbox.getTag();
        if (position == null) return;
        StoreMaintain listItem = (StoreMaintain) getItem(position);
        // Reads the state after the click has toggled it, so checked means the user just ticked
        // the box.
        if (checkbox.isChecked()) {
            checkedSet.add(listItem.getStoreNo());
        } else {
            checkedSet.remove(listItem.getStoreNo());
        }
    }

    public void setAllChecked() {
        for (StoreMaintain item : list) {
            if (checkedSet.contains(item.getStoreNo()))
                continue;
            checkedSet.add(item.getStoreNo());
        }

    }

    class Wrapper {
        public TextView textView;
        public CheckBox checkBox;
    }
}
