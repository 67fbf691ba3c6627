/*
 * Spinner adapter that shows each ItemSpec by its spec text in black, using the same list that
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

import com.dralatec.mobilereport.MVP.entity.ItemSpec;

import java.util.List;

public class ItemSpecAdapter extends ArrayAdapter<ItemSpec> {

    private List<ItemSpec> specs;
    private int resourceID;
    Context context;

    public ItemSpecAdapter(Context context, int resourceId, List<ItemSpec> objects) {
        super(context, resourceId, objects);
        specs = objects;
        this.resourceID = resourceId;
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
        tv.setText(specs.get(position).getItem_spec());
        tv.setTextColor(Color.BLACK);
        return convertView;
    }


}
