/*
 * Supplies the serial number table from the SerialTable and SerialOrder arrays. It computes no
 * totals: setLastRow converts the c_date and c_time cells of each row in place and emits a row of
 * blank cells.
 */
package com.dralatec.mobilereport.MVP.model;

import android.content.Context;

import com.dralatec.mobilereport.R;
import com.dralatec.mobilereport.util.UtilMethod;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SerialNumberTableModel extends TableModel {
    public SerialNumberTableModel(Context mContext) {
        super(mContext);
    }

    @Override
    public List<String> getTitles() {
        // Like the other table models, each call appends the SerialTable strings to mTitles and
        // returns that list.
        String titles[] = mContext.getResources().getStringArray(R.array.SerialTable);
        Collections.addAll(mTitles, titles);
        return mTitles;
    }

    @Override
    public List<String> getContentOrder() {
        String code[] = mContext.getResources().getStringArray(R.array.SerialOrder);
        Collections.addAll(mContentOrder, code);
        return mContentOrder;
    }

    /**
     * 设置表格最后一行： 例如合计
     */
    @Override
    public void setLastRow() {
        // The first cell is an empty string rather than a label, and the loop below adds
        // code.length - 1 blanks, so the row still has one cell per column.
        mLastRow.add("");
        String code[] = mContext.getResources().getStringArray(R.array.SerialOrder);
        for (Map<String, String> hashtemp : mContents) {
            for (int i = 0; i < code.length; i++) {
                String temp = code[i];
                if (temp.equals("c_date")) {
                    // Each cell is converted from its own value: c_date keeps element 0 and c_time
                    // keeps element 1 of the array that UtilMethod.StringToDate returns.
                    hashtemp.put(temp, UtilMethod.StringToDate(hashtemp.get(temp))[0]);
                }
                if (temp.equals("c_time")) {
                    hashtemp.put(temp, UtilMethod.StringToDate(hashtemp.get(temp))[1]);
                }
            }
        }
        for (int i = 1; i < code.length; i++) {
            mLastRow.add(" ");
        }
    }

    /**
     * @return 该表格中 各 宽度
     */
    @Override
    public int[] getWidth() {
        // Thirteen pixel widths, each a dimension resource truncated to int, ranging from 60 to
        // 140dp.
        return new int[]{(int) mContext.getResources().getDimension(R.dimen.table_width_60dp), (int) mContext.getResources().getDimension(R.dimen.table_width_60dp),
                (int) mContext.getResources().getDimension(R.dimen.table_width_100dp), (int) mContext.getResources().getDimension(R.dimen.table_width_140dp),
                (int) mContext.getResources().getDimension(R.dimen.table_width_140dp), (int) mContext.getResources().getDimension(R.dimen.table_width_80dp),
                (int) mContext.getResources().getDimension(R.dimen.table_width_60dp), (int) mContext.getResources().getDimension(R.dimen.table_width_60dp),
                (int) mContext.getResources().getDimension(R.dimen.table_width_60dp), (int) mContext.getResources().getDimension(R.dimen.table_width_60dp),
                (int) mContext.getResources().getDimension(R.dimen.table_width_60dp), (int) mContext.getResources().getDimension(R.dimen.table_width_80dp),
                (int) mContext.getResources().getDimension(R.dimen.table_width_80dp)};
    }

}
