/*
 * Supplies Supplier entries to an Android list or spinner widget, one row per supplier showing
 * only its name in black text. The constructor keeps the same list reference it hands to
 * ArrayAdapter, and getView reads rows from that reference by position. A new row view is inflated
 * only when Android passes no recycled view, and the layout must have a TextView as its root.
 */
package com.dralatec.mobilereport.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dralatec.mobilereport.MVP.entity.Supplier;

import java.util.List;

public class SupplierAdapter extends ArrayAdapter<Supplier> {
    private List<Supplier> suppliers;
    private int resourceID;
    Context context;

    public SupplierAdapter(Context context, int textViewResourceId, List<Supplier> supplier) {
        super(context, textViewResourceId, supplier);
        this.suppliers = supplier;
        this.resourceID = textViewResourceId;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {
            // Inflated only when there is no recycled view; attachToRoot false leaves adding the
            // view to the parent widget.
            convertView = inflater.inflate(resourceID, parent, false);
        }

        Supplier supp = suppliers.get(position);
        // The cast fails with ClassCastException unless the resource's root element is a TextView.
        TextView textView = (TextView) convertView;
        textView.setText(supp.getSupplierName());
        textView.setTextColor(Color.BLACK);
        return convertView;
    }
}
