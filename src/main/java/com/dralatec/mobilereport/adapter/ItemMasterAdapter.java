/*
 * Spinner adapter that shows each ItemMaster by its item_full_name field in black, over the same
 * list it hands to ArrayAdapter.
 */
package com.dralatec.mobilereport.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dralatec.mobilereport.MVP.entity.ItemMaster;

import java.util.List;

public class ItemMasterAdapter extends ArrayAdapter<ItemMaster> {

    private List<ItemMaster> items;
    private int resourceID;
    Context context;

    public ItemMasterAdapter(Context context, int resourceId, List<ItemMaster> objects) {
        super(context, resourceId, objects);
        items=objects;
        this.resourceID=resourceId;
        this.context=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {
            convertView = inflater.inflate(resourceID, parent, false);
        }
        // The inflated root must be a TextView for this cast to work.
        TextView tv = (TextView) convertView;
        tv.setText(items.get(position).item_full_name);
        tv.setTextColor(Color.BLACK);
        return convertView;
    }

    /**
     * Empties the shared list in place, which also empties ArrayAdapter's data; the spinner
     * redraws only after notifyDataSetChanged. Does nothing when the list is null.
     */
    public void clearItems(){
        if(items!=null) items.clear();
    }
}
