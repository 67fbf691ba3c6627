/*
 * Spinner adapter that shows each MobileStand by its stand text in white, unlike the black text of
 * the sibling adapters, over the same list that backs ArrayAdapter.
 */
package com.dralatec.mobilereport.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dralatec.mobilereport.MVP.entity.MobileStand;

import java.util.List;

public class MobileStandAdapter extends ArrayAdapter<MobileStand> {

    private List<MobileStand> stands;
    private int resourceID;
    Context context;

    public MobileStandAdapter(Context context, int resourceId, List<MobileStand> objects) {
        super(context, resourceId, objects);
        stands=objects;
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
        tv.setText(stands.get(position).getMobile_stand());
        tv.setTextColor(Color.WHITE);
        return convertView;
    }
}
