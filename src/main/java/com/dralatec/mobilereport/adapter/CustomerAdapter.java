/*
 * Spinner adapter that shows each Customer by its client name in black, drawing from the same list
 * it hands to ArrayAdapter.
 */
package com.dralatec.mobilereport.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dralatec.mobilereport.MVP.entity.Customer;

import java.util.List;

public class CustomerAdapter extends ArrayAdapter<Customer> {

    private List<Customer> customers;
    private int resourceID;
    Context context;

    public CustomerAdapter(Context context, int resourceId, List<Customer> objects) {
        super(context, resourceId, objects);
        customers=objects;
        this.resourceID=resourceId;
        this.context=context;
    }


    /**
     * Customises only the closed spinner view; the drop-down rows use ArrayAdapter's default
     * binding.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {
            convertView = inflater.inflate(resourceID, parent, false);
        }
        // The inflated layout's root must be a TextView for this cast to succeed.
        TextView tv = (TextView) convertView;
        tv.setText(customers.get(position).getClient_name());
        tv.setTextColor(Color.BLACK);
        return convertView;
    }
}
