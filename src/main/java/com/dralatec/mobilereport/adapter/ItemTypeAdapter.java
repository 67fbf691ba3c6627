/*
 * Spinner adapter that shows each ItemType by its type text in black, using the same list that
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

import com.dralatec.mobilereport.MVP.entity.ItemType;

import java.util.List;

public class ItemTypeAdapter extends ArrayAdapter<ItemType> {

    private List<ItemType> itemtypes;
    private int resourceID;
    Context context;

    public ItemTypeAdapter(Context context, int resourceId, List<ItemType> objects) {
        super(context, resourceId, objects);
        itemtypes=objects;
        this.resourceID=resourceId;
        this.context=context;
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
        tv.setText(itemtypes.get(position).getItemType());
        tv.setTextColor(Color.BLACK);
        return convertView;
    }
}
