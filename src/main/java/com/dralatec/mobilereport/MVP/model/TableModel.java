/*
 * Serves as the default static table model, reading titles and column keys from the InventoryTable
 * and InventoryOrder arrays. It is also the base the other table models extend, sharing its
 * package-visible fields with them. Rows given to setContents are kept in mContents, whose list
 * getContents returns as is, and setLastRow reads those rows to build a summary row.
 */
package com.dralatec.mobilereport.MVP.model;

import android.content.Context;

import com.dralatec.mobilereport.MVP.Base.BaseTableModel;
import com.dralatec.mobilereport.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TableModel implements BaseTableModel {
    Context mContext;
    //此模块Title
    List<String> mTitles;
    //对应的每列内Title
    List<String> mContentOrder;
    //最后一行
    List<String> mLastRow;
    //各个格子对应的字符串
    List<Map<String, String>> mContents;

    public TableModel(Context mContext) {
        this.mContext = mContext;
        mTitles = new ArrayList<>();
        mContentOrder = new ArrayList<>();
        mLastRow = new ArrayList<>();
        mContents = new ArrayList<>();
    }

    //进行静态表头设置
    @Override
    public List<String> getTitles() {
        // Each call appends the array to mTitles and returns that same list.
        String titles[] = mContext.getResources().getStringArray(R.array.InventoryTable);
        Collections.addAll(mTitles, titles);
        return mTitles;
    }

    @Override
    public List<String> getContentOrder() {
        String code[] = mContext.getResources().getStringArray(R.array.InventoryOrder);
        Collections.addAll(mContentOrder, code);
        return mContentOrder;
    }

    @Override
    public List<String> getLastRow() {
        return mLastRow;
    }

    /**
     * 设置表格最后一行： 例如合计
     */
    @Override
    public void setLastRow() {
        mLastRow.add("合计");
        String code[] = mContext.getResources().getStringArray(R.array.InventoryOrder);
        int quantityTotal = 0;
        int onLoadTotal = 0;
        for (Map<String, String> hashtemp : mContents) {
            // Every row must hold integer text under quantity and onload, since Integer.parseInt
            // throws on null, empty or decimal text.
            quantityTotal += Integer.parseInt(hashtemp.get("quantity"));
            onLoadTotal += Integer.parseInt(hashtemp.get("onload"));
        }
        // Column 0 holds the label; quantity and onload get their int sums, and every other column
        // gets the text "0".
        for (int i = 1; i < code.length; i++) {
            String temp = code[i];
            if (temp.equals("quantity")) {
                mLastRow.add(quantityTotal + "");
            } else if (temp.equals("onload")) {
                mLastRow.add(onLoadTotal + "");
            } else
                mLastRow.add("0");
        }
    }

    @Override
    public void setContents(List<Map<String, String>> contents) {
        // Appends rather than replaces, keeping the caller's row maps in the list.
        this.mContents.addAll(contents);
    }

    @Override
    public List<Map<String, String>> getContents() {
        return mContents;
    }

    //该表格中 各 宽度
    @Override
    public int[] getWidth() {
        // Seven pixel widths from dimension resources truncated to int: 40, 100, 40, 40, 40, 60
        // and 60dp.
        return new int[]{(int) mContext.getResources().getDimension(R.dimen.table_width_40dp), (int) mContext.getResources().getDimension(R.dimen.table_width_100dp),
                (int) mContext.getResources().getDimension(R.dimen.table_width_40dp), (int) mContext.getResources().getDimension(R.dimen.table_width_40dp),
                (int) mContext.getResources().getDimension(R.dimen.table_width_40dp), (int) mContext.getResources().getDimension(R.dimen.table_width_60dp),
                (int) mContext.getResources().getDimension(R.dimen.table_width_60dp)};
    }

}
