/*
 * Spinner adapter that shows each ItemName by its item name in black, using the same list that
 * backs ArrayAdapter.
 */
package com.dralatec.mobilereport.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dralatec.mobilereport.MVP.entity.ItemName;

import java.util.List;

public class ItemNameAdapter extends ArrayAdapter<ItemName> {

    private List<ItemName> names;
    private int resourceID;
    Context context;

    public ItemNameAdapter(Context context, int resource, List<ItemName> objects) {
        super(context, resource, objects);
        this.names = objects;
        this.resourceID = resource;
        this.context = context;
    }

    /**
     * Customises the closed spinner view only; the drop-down rows keep ArrayAdapter's own binding.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {
            convertView = inflater.inflate(resourceID, parent, false);
        }
        // The layout given at construction must have a TextView as its root, or this cast fails.
        TextView tv = (TextView) convertView;
        tv.setText(names.get(position).getItem_name());
        tv.setTextColor(Color.BLACK);
        return convertView;
    }
}
