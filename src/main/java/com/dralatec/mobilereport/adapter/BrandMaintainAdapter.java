/*
 * Spinner adapter that shows each BrandMaintain by its brand text in black, reading from the same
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

import com.dralatec.mobilereport.MVP.entity.BrandMaintain;

import java.util.List;

public class BrandMaintainAdapter extends ArrayAdapter<BrandMaintain> {

    private List<BrandMaintain> brands;
    private int resourceID;
    Context context;

    public BrandMaintainAdapter(Context context,int resourceId, List<BrandMaintain> objects) {
        super(context, resourceId, objects);
        brands=objects;
        this.resourceID=resourceId;
        this.context=context;

    }

    /**
     * Only the closed spinner view is customised; the drop-down rows keep ArrayAdapter's own
     * binding.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {
            convertView = inflater.inflate(resourceID, parent, false);
        }
        // The inflated layout's root must itself be a TextView, or this cast fails.
        TextView tv = (TextView) convertView;
        tv.setText(brands.get(position).getBrand());
        tv.setTextColor(Color.BLACK);
        return convertView;
    }

}
