/*
 * Supplies the payables summary table, keyed by supplier fields and numeric columns from PayOrder.
 * setContents can filter out rows whose should_pay is zero, under the static PayFragment.isPayZero
 * flag. setLastRow sums every non-text column of the kept rows into a two-decimal totals row,
 * leaving the cells themselves as received.
 */
package com.dralatec.mobilereport.MVP.model;

import android.content.Context;

import com.dralatec.mobilereport.MVP.fragment.PayFragment;
import com.dralatec.mobilereport.R;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PayTableModel extends TableModel{

    public PayTableModel(Context context) {
        super(context);
    }

    @Override
    public List<String> getTitles() {
        String[] titles = mContext.getResources().getStringArray(R.array.PayTable);
        Collections.addAll(mTitles,titles);
        return mTitles;
    }

    @Override
    public List<String> getContentOrder() {
        String[] contents =  mContext.getResources().getStringArray(R.array.PayOrder);
        Collections.addAll(mContentOrder, contents);
        return mContentOrder;
    }
    @Override
    public void setContents(List<Map<String, String>> items) {
        // The flag is read when rows arrive; when it is off, all rows are appended unfiltered.
        if(PayFragment.isPayZero){
            for(Map<String,String> map : items){
                double remain = Double.parseDouble(map.get("should_pay"));
                // A should_pay within 0.0001 of zero drops the row, so "0.00" is removed while
                // "0.5" stays.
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
        String[] contents =  mContext.getResources().getStringArray(R.array.PayOrder);
        double[] arr = new double[contents.length];
        for(Map<String,String> map : mContents){
            for(int col=0;col<contents.length;col++) {
                String content = contents[col];
                // Supplier number, supplier name and comments are text and are skipped; all other
                // fields are parsed as numbers when non-empty.
                if(content.equals("supplier_no") || content.equals("supplier_name") || content.equals("comments")){
                    continue;
                }
                String amount = map.get(content);
                // Missing or empty values add nothing to the column's total.
                if (amount != null && !amount.equals("")){
                    double act = Double.parseDouble(amount);
                    arr[col] += act;
                }
            }
        }
        // Begins at 1 because the label fills column 0; for example should_pay values 100 and 20.5
        // give "120.50".
        for(int col=1;col<contents.length;col++){
            String content = contents[col];
            if(content.equals("supplier_no") || content.equals("supplier_name") || content.equals("comments")){
                mLastRow.add(" ");
            }
            else {
                mLastRow.add(String.format("%.2f", arr[col]));
            }
        }
    }

    @Override
    public int[] getWidth() {
        // Nine pixel widths truncated from the float result of getDimension.
        int[] width = new int[9];
        width[0] = (int)mContext.getResources().getDimension(R.dimen.table_width_100dp);
        width[1] = (int)mContext.getResources().getDimension(R.dimen.table_width_120dp);
        width[2] = (int)mContext.getResources().getDimension(R.dimen.table_width_60dp);
        width[3] = (int)mContext.getResources().getDimension(R.dimen.table_width_60dp);
        width[4] = (int)mContext.getResources().getDimension(R.dimen.table_width_60dp);
        width[5] = (int)mContext.getResources().getDimension(R.dimen.table_width_60dp);
        width[6] = (int)mContext.getResources().getDimension(R.dimen.table_width_60dp);
        width[7] = (int)mContext.getResources().getDimension(R.dimen.table_width_60dp);
        width[8] = (int)mContext.getResources().getDimension(R.dimen.table_width_120dp);
        return width;
    }
}
