/*
 * Supplies the receivables summary table, keyed by client fields and numeric columns from
 * GatherOrder. setContents can drop rows whose remain is zero, depending on the static
 * GatherFragment.isGatherZero flag. setLastRow then rewrites every numeric cell to two decimals
 * while summing it, so the totals cover only rows that passed the filter.
 */
package com.dralatec.mobilereport.MVP.model;

import android.content.Context;

import com.dralatec.mobilereport.MVP.fragment.GatherFragment;
import com.dralatec.mobilereport.R;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GatherTableModel extends TableModel{

    public GatherTableModel(Context context) {
        super(context);
    }

    @Override
    public List<String> getTitles() {
        String[] titles = mContext.getResources().getStringArray(R.array.GatherTable);
        Collections.addAll(mTitles,titles);
        return mTitles;
    }

    @Override
    public List<String> getContentOrder() {
        String[] contents =  mContext.getResources().getStringArray(R.array.GatherOrder);
        Collections.addAll(mContentOrder, contents);
        return mContentOrder;
    }
    @Override
    public void setContents(List<Map<String, String>> items) {
        // The flag is read at call time, so the filter follows whatever GatherFragment has set
        // when rows arrive; with it off, every row is kept unchanged.
        if(GatherFragment.isGatherZero){
           for(Map<String,String> map : items){
               // A missing or empty remain counts as zero.
               String value = map.get("remain");
               float remain = (value == null || value.equals("")) ? 0 : Float.parseFloat(value);
               // Values within 0.0001 of zero count as zero: a remain of "0.00005" is dropped
               // while "0.01" is kept.
               if(Math.abs(remain - 0) > 0.0001)
                   mContents.add(map);
           }
        }
        else {
            mContents.addAll(items);
        }
    }

    @Override
    public void setLastRow() {
        mLastRow.add("合计");
        String[] contents =  mContext.getResources().getStringArray(R.array.GatherOrder);
        double[] arr = new double[contents.length];
        for(Map<String,String> map : mContents){
            for(int col=0;col<contents.length;col++) {
                String content = contents[col];
                // These text fields are neither parsed nor summed; every other field is treated as
                // a number.
                if(content.equals("client_no") || content.equals("client_name") || content.equals("comments")){
                    continue;
                }
                String amount = map.get(content);
                if (amount != null && !amount.equals("")){
                    double act = Double.parseDouble(amount);
                    // The cell is rewritten in place, so "3" becomes "3.00", while the unrounded
                    // value goes into the sum.
                    map.put(content,String.format("%.2f",act));
                    arr[col] += act;
                }
            }
        }
        // Column 0 holds the label; text columns get a blank and each numeric column its sum, so
        // values 1.5 and 2.25 show as "3.75".
        for(int col=1;col<contents.length;col++){
            String content = contents[col];
            if(content.equals("client_no") || content.equals("client_name") || content.equals("comments")){
                mLastRow.add(" ");
            }
            else {
                mLastRow.add(String.format("%.2f", arr[col]));
            }
        }
    }

    @Override
    public int[] getWidth() {
        // Eight equal pixel widths, each truncated from the float result of getDimension.
        int[] width = new int[8];
        width[0] = (int)mContext.getResources().getDimension(R.dimen.table_width_60dp);
        width[1] = (int)mContext.getResources().getDimension(R.dimen.table_width_60dp);
        width[2] = (int)mContext.getResources().getDimension(R.dimen.table_width_60dp);
        width[3] = (int)mContext.getResources().getDimension(R.dimen.table_width_60dp);
        width[4] = (int)mContext.getResources().getDimension(R.dimen.table_width_60dp);
        width[5] = (int)mContext.getResources().getDimension(R.dimen.table_width_60dp);
        width[6] = (int)mContext.getResources().getDimension(R.dimen.table_width_60dp);
        width[7] = (int)mContext.getResources().getDimension(R.dimen.table_width_60dp);
        return width;
    }
}
