/*
 * Supplies the daily purchase table: titles and field order come from string-array resources and
 * widths from dimension resources. setLastRow both prepares the rows and builds the totals: it
 * rewrites each row's in_date and sums the amount and quantity columns across mContents. It then
 * emits a row of the label, the formatted sums and blanks.
 */
package com.dralatec.mobilereport.MVP.model;

import android.content.Context;

import com.dralatec.mobilereport.R;
import com.dralatec.mobilereport.util.UtilMethod;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DailyPurchaseTableModel extends TableModel{

    public DailyPurchaseTableModel(Context context) {
        super(context);
    }

    @Override
    public List<String> getTitles() {
        String[] titles = mContext.getResources().getStringArray(R.array.DailyTable);
        Collections.addAll(mTitles,titles);
        return mTitles;
    }

    @Override
    public List<String> getContentOrder() {
        String[] contents =  mContext.getResources().getStringArray(R.array.DailyOrder);
        Collections.addAll(mContentOrder, contents);
        return mContentOrder;
    }

    @Override
    public void setLastRow() {
        mLastRow.add("合计");
        String[] contents =  mContext.getResources().getStringArray(R.array.DailyOrder);
        // arr is indexed like contents, so arr[col] accumulates the total for the field at that
        // position; other positions stay 0.
        double[] arr = new double[contents.length];
        for(Map<String,String> map : mContents){
            for(int col=0;col<contents.length;col++) {
                String content = contents[col];
                if(content.equals("in_date")){
                    // Replaces in_date with the first element UtilMethod.StringToDate returns for
                    // it; this happens in place each time setLastRow runs.
                    map.put(content,UtilMethod.StringToDate(map.get(content))[0]);
                }
                if(content.equals("amount") || content.equals("quantity")){
                    String amount = map.get(content);
                    // Missing or empty values add nothing, so a column with no values totals 0.
                    if (amount != null && !amount.equals("")){
                        double act = Double.parseDouble(amount);
                        arr[col] += act;
                    }
                }
            }
        }
        // Starts at 1 because the label already fills column 0; for example amounts "10.5" and
        // "2.25" give "12.75", and quantities 3 and 4.9 give "7" since the cast truncates.
        for(int col=1;col<contents.length;col++){
            String content = contents[col];
            if(content.equals("amount")){
                mLastRow.add(String.format("%.2f", arr[col]));
            }
            else if(content.equals("quantity")){
                mLastRow.add("" + (int)arr[col]);
            }
            else {
                mLastRow.add(" ");
            }
        }
    }

    @Override
    public int[] getWidth() {
        // Thirteen pixel widths, each truncated from the float result of getDimension.
        int[] width = new int[13];
        width[0] = (int)mContext.getResources().getDimension(R.dimen.table_width_60dp);
        width[1] = (int)mContext.getResources().getDimension(R.dimen.table_width_60dp);
        width[2] = (int)mContext.getResources().getDimension(R.dimen.table_width_140dp);
        width[3] = (int)mContext.getResources().getDimension(R.dimen.table_width_140dp);
        width[4] = (int)mContext.getResources().getDimension(R.dimen.table_width_100dp);
        width[5] = (int)mContext.getResources().getDimension(R.dimen.table_width_60dp);
        width[6] = (int)mContext.getResources().getDimension(R.dimen.table_width_60dp);
        width[7] = (int)mContext.getResources().getDimension(R.dimen.table_width_60dp);
        width[8] = (int)mContext.getResources().getDimension(R.dimen.table_width_60dp);
        width[9] = (int)mContext.getResources().getDimension(R.dimen.table_width_60dp);
        width[10] = (int)mContext.getResources().getDimension(R.dimen.table_width_60dp);
        width[11] = (int)mContext.getResources().getDimension(R.dimen.table_width_60dp);
        width[12] = (int)mContext.getResources().getDimension(R.dimen.table_width_80dp);
        return width;
    }
}
