/*
 * Supplies StoreMaintain entries to an Android list or spinner widget, one row per store showing
 * only its name in black text. The constructor keeps the same list reference it hands to
 * ArrayAdapter, and getView reads rows from that reference by position. The row layout is inflated
 * only when Android supplies no recycled view, and the layout passed in must have a TextView as
 * its root.
 */
package com.dralatec.mobilereport.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dralatec.mobilereport.MVP.entity.StoreMaintain;

import java.util.List;

public class StoreMaintainAdapter extends ArrayAdapter<StoreMaintain> {
    private List<StoreMaintain> stores;
    private int resourceID;
    Context context;

    public StoreMaintainAdapter(Context context, int textViewResourceId, List<StoreMaintain> stores) {
        super(context, textViewResourceId, stores);
        this.stores = stores;
        this.resourceID = textViewResourceId;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {
            // A recycled convertView is reused as is; inflating with attachToRoot false lets the
            // parent's layout params apply without adding the view to the parent here.
            convertView = inflater.inflate(resourceID, parent, false);
        }

        // The row comes from the list field, not getItem, so position must be a valid index into
        // that list.
        StoreMaintain store = stores.get(position);
        // The cast throws ClassCastException if the layout's root is not a TextView.
        TextView textView = (TextView) convertView;
        textView.setText(store.getStoreName());
        textView.setTextColor(Color.BLACK);
        return convertView;
    }
}
