/*
 * Builds the column titles, data key order, footer total row and pixel column widths for a time
 * table from Android resources, on top of the state shared through TableModel (mContext, mTitles,
 * mContentOrder, mContents, mLastRow). The TimeOrder array decides both which map key fills each
 * column and which columns are summed in the footer. setLastRow reads the rows already held in
 * mContents, so it gives real totals only after they are filled.
 */
package com.dralatec.mobilereport.MVP.model;

import android.content.Context;

import com.dralatec.mobilereport.R;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TimeExtendedTableModel extends TableModel {
    public TimeExtendedTableModel(Context context){
        super(context);
    }
    @Override
    public List<String> getTitles() {
        // Appends to mTitles instead of replacing it, so each call adds the whole TimeTable array
        // again.
        String[] array=mContext.getResources().getStringArray(R.array.TimeTable);
        Collections.addAll(mTitles,array);
        return mTitles;
    }

    @Override
    public List<String> getContentOrder() {
        // Appends TimeOrder to mContentOrder, so each call adds the keys again.
        String[] array=mContext.getResources().getStringArray(R.array.TimeOrder);
        Collections.addAll(mContentOrder,array);
        return mContentOrder;
    }

    @Override
    public void setLastRow() {
        // The label takes the first footer cell, so the output loop below starts at index 1 and
        // each sum stays aligned with its TimeOrder index.
        mLastRow.add("合计");
        String[] order=mContext.getResources().getStringArray(R.array.TimeOrder);
        double allnums[]=new double[order.length];
        for (Map<String,String> map:mContents){
            for (int i=0;i<order.length;i++){
                String key=order[i];
                // The seven listed keys are never summed. A null or empty value counts as zero,
                // but a non-numeric string makes parseFloat throw NumberFormatException.
                if (!key.equals("item_no")&&!key.equals("item_full_name")&&!key.equals("item_type")&&!key.equals("mobile_stand"))
                if (!key.equals("def_inprice")&&!key.equals("real_days")&&!key.equals("last_days"))
                    if (map.get(key)!=null&&!map.get(key).equals(""))
                allnums[i]+=Float.parseFloat(map.get(key));//合计
            }
        }
        for (int i=1;i<order.length;i++){
            String key=order[i];
            if (!key.equals("item_no")&&!key.equals("item_full_name")&&!key.equals("item_type")&&!key.equals("mobile_stand"))
                if (!key.equals("def_inprice")&&!key.equals("real_days")&&!key.equals("last_days"))
                    mLastRow.add(key.endsWith("amount")?String.format("%.2f",allnums[i]):(int)allnums[i]+"");
                else
                    mLastRow.add(" ");
            else
                mLastRow.add(" ");
        }
    }

    @Override
    public int[] getWidth() {
        // Eleven widths, read from dimension resources in pixels and truncated by the int cast.
        return new int[] {(int) mContext.getResources().getDimension(R.dimen.table_width_140dp),
                (int) mContext.getResources().getDimension(R.dimen.table_width_100dp),
                (int) mContext.getResources().getDimension(R.dimen.table_width_60dp),
                (int) mContext.getResources().getDimension(R.dimen.table_width_80dp),
                (int) mContext.getResources().getDimension(R.dimen.table_width_60dp),
                (int) mContext.getResources().getDimension(R.dimen.table_width_60dp),
                (int) mContext.getResources().getDimension(R.dimen.table_width_60dp),
                (int) mContext.getResources().getDimension(R.dimen.table_width_60dp),
                (int) mContext.getResources().getDimension(R.dimen.table_width_60dp),
                (int) mContext.getResources().getDimension(R.dimen.table_width_60dp),
                (int) mContext.getResources().getDimension(R.dimen.table_width_60dp)};
    }
}
