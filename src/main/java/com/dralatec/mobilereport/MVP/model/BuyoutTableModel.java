/*
 * Supplies the buyout report table: column titles and the field key order come from string-array
 * resources, column widths from dimension resources, and setLastRow builds a summary row that
 * carries no totals. setLastRow also normalises each row's price to two decimals, so it changes
 * mContents and affects only rows added before it runs.
 */
package com.dralatec.mobilereport.MVP.model;

import android.content.Context;

import com.dralatec.mobilereport.R;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BuyoutTableModel extends TableModel{

    public BuyoutTableModel(Context context) {
        super(context);
    }

    @Override
    public List<String> getTitles() {
        // Appends to mTitles rather than replacing it, so the returned list holds these titles
        // after whatever it already held.
        String[] titles = mContext.getResources().getStringArray(R.array.BuyoutTable);
        Collections.addAll(mTitles,titles);
        return mTitles;
    }

    @Override
    public List<String> getContentOrder() {
        String[] contents =  mContext.getResources().getStringArray(R.array.BuyoutOrder);
        Collections.addAll(mContentOrder, contents);
        return mContentOrder;
    }

    @Override
    public void setLastRow() {
        // The label takes column 0, so the loop below adds one blank per remaining field, giving a
        // row as long as the BuyoutOrder array.
        mLastRow.add("合计");
        String[] contents =  mContext.getResources().getStringArray(R.array.BuyoutOrder);
        for(Map<String,String> map : mContents){
            //保留2位小数
            String price = map.get("price");
            if(price != null && !price.equals("")){
                // Rewrites price in place in the row itself, e.g. "12.5" becomes "12.50"; a missing
                // or empty price is left as it is.
                double act = Double.parseDouble(price);
                map.put("price",String.format("%.2f",act));
            }
        }
        for (int col = 1; col < contents.length; col++) {
            mLastRow.add(" ");
        }
    }

    @Override
    public int[] getWidth() {
        // Widths are pixel sizes truncated from the float that getDimension returns, one per
        // position.
        int[] width = new int[9];
        width[0] = (int)mContext.getResources().getDimension(R.dimen.table_width_100dp);
        width[1] = (int)mContext.getResources().getDimension(R.dimen.table_width_80dp);
        width[2] = (int)mContext.getResources().getDimension(R.dimen.table_width_100dp);
        width[3] = (int)mContext.getResources().getDimension(R.dimen.table_width_80dp);
        width[4] = (int)mContext.getResources().getDimension(R.dimen.table_width_60dp);
        width[5] = (int)mContext.getResources().getDimension(R.dimen.table_width_60dp);
        width[6] = (int)mContext.getResources().getDimension(R.dimen.table_width_80dp);
        width[7] = (int)mContext.getResources().getDimension(R.dimen.table_width_60dp);
        width[8] = (int)mContext.getResources().getDimension(R.dimen.table_width_60dp);
        return width;
    }
}
