/*
 * List adapter that shows each string-keyed record as a row of client number, timestamp, out code,
 * store number and item number, read by fixed map keys. The views found in a newly inflated row
 * are cached in a Holder stored in the row's tag. That Holder is reused whenever the row is
 * recycled.
 */
package com.dralatec.mobilereport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralatec.mobilereport.R;
import com.dralatec.mobilereport.util.UtilMethod;

import java.util.List;
import java.util.Map;

public class BoughtAdapter extends BaseAdapter {

    private List<Map<String, String>> mList;
    private Context mContext;

    public BoughtAdapter(Context mContext, List<Map<String, String>> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Returns the position as text, so 3 gives "3".
     */
    public String getId(int i) {
        return i + "";
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // This fresh Holder is discarded below when a recycled view already carries one.
        Holder holder = new Holder();

        if(view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.list_code, null);
            holder.client_no = (TextView) view.findViewById(R.id.code_client_no);
            holder.out_date = (TextView) view.findViewById(R.id.code_item_date);
            holder.out_code = (TextView) view.findViewById(R.id.code_out_code);
            holder.store_no = (TextView) view.findViewById(R.id.code_store_no);
            holder.item_no = (TextView) view.findViewById(R.id.code_item_no);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // Date and time come from different keys: the first part returned for out_date and the
        // second part returned for code_time, joined by two spaces.
        String date = UtilMethod.StringToDate(mList.get(i).get("out_date"))[0];
        String time = UtilMethod.StringToDate(mList.get(i).get("code_time"))[1];

        holder.client_no.setText(mList.get(i).get("client_no"));
        holder.out_date.setText(date + "  " + time);
        holder.out_code.setText(mList.get(i).get("out_code"));
        holder.store_no.setText(mList.get(i).get("store_no"));
        holder.item_no.setText(mList.get(i).get("item_no"));

        return view;
    }

    private class Holder {
        TextView client_no;
        TextView out_date;
        TextView out_code;
        TextView store_no;
        TextView item_no;
    }

}
