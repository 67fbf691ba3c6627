/*
 * Builds the warehouse stock table, whose columns come from the data. setContents takes the titles
 * from the union of keys over all rows, turns each stock cell into an integer string, adds a
 * per-row total column and copies the titles into the column order. setLastRow and getWidth read
 * those lists, so they must run after setContents. The class keeps its own fields rather than
 * extending TableModel.
 */
package com.dralatec.mobilereport.MVP.model;

import android.content.Context;

import com.dralatec.mobilereport.MVP.Base.BaseTableModel;
import com.dralatec.mobilereport.MVP.fragment.WarehouseInventoryFragment;
import com.dralatec.mobilereport.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 仓库库存表格：列标题由数据动态生成
 */
public class StoreReportTableModel implements BaseTableModel {
    Context mContext;
    List<String> mTitles;
    List<String> mContentOrder;
    List<String> mLastRow;
    List<Map<String, String>> mContents;

    public StoreReportTableModel(Context mContext) {
        this.mContext = mContext;
        mTitles = new ArrayList<>();
        mContentOrder = new ArrayList<>();
        mLastRow = new ArrayList<>();
        mContents = new ArrayList<>();
    }

    @Override
    public List<String> getTitles() {
        return mTitles;
    }

    @Override
    public List<String> getContentOrder() {
        return mContentOrder;
    }

    @Override
    public List<String> getLastRow() {
        return mLastRow;
    }

    @Override
    public void setLastRow() {
        mLastRow.add("合计");
        // Column totals are ints; the compound += narrows each float sum back to int. The two
        // fixed leading columns are not summed.
        int total[] = new int[mContentOrder.size()];
        //计算出金额和数量的总和
        for (Map<String, String> hashtemp : mContents) {
            for (int i = 0; i < mContentOrder.size(); i++) {
                String temp = mContentOrder.get(i);
                if (temp.equals("序号") || temp.equals("商品")) {
                    continue;
                }
                if (hashtemp.get(temp) == null || hashtemp.get(temp).equals(""))
                    continue;
                total[i] += Float.parseFloat(hashtemp.get(temp));
            }
        }
        // Starts at 1 because the label fills column 0. The second fixed column gets a blank, and
        // every other column, including the row total column, gets its integer total.
        for (int i = 1; i < mContentOrder.size(); i++) {
            String temp = mContentOrder.get(i);
            if (temp.equals("序号") || temp.equals("商品")) {
                mLastRow.add(" ");
            } else {
                mLastRow.add((int) total[i] + "");
            }
        }
    }

    //进行动态表头设置
    @Override
    public void setContents(List<Map<String, String>> contents) {
        mTitles.add("序号");
        mTitles.add("商品");
        // The HashMap serves only as a set of the keys seen in any row. Its iteration order is
        // unspecified, so the order of the dynamic columns is not fixed.
        Map<String, String> map = new HashMap<>();
        for (Map<String, String> hashtemp : contents
                ) {
            Set<String> keySet = hashtemp.keySet();
            for (String key : keySet
                    ) {
                if (!map.containsKey(key)) {
                    map.put(key, "");
                }
            }
        }
        for (String key : map.keySet()
                ) {
            if (key.equals("序号") || key.equals("商品")) {
            } else {
                mTitles.add(key);
            }
        }
        for (Map<String, String> content : contents
                ) {
            int total = 0;
            for (String temp : mTitles
                    ) {
                if (temp.equals("序号") || temp.equals("商品")) {
                } else {
                    // Writes into the caller's row maps. A missing or empty cell becomes "0" and a
                    // number is truncated, so "3.7" becomes "3" and adds 3 to the row total.
                    String cell = content.get(temp);
                    if (cell == null || cell.isEmpty()) {
                        cell = "0";
                    } else {
                        cell = (int) Float.parseFloat(cell) + "";
                    }
                    total += (int) Float.parseFloat(cell);
                    content.put(temp, cell);
                }
            }
            content.put("库存合计", total + "");
        }
        // The total title is added only after the row loop, so the total is never summed into
        // itself.
        mTitles.add("库存合计");
        // The static flag WarehouseInventoryFragment.isZero decides filtering: when it is set,
        // rows whose total is "0" are left out; otherwise all rows are kept.
        if (WarehouseInventoryFragment.isZero) {
            for (Map<String, String> row : contents
                    ) {
                if (!row.get("库存合计").equals("0")) {
                    mContents.add(row);
                }
            }
        } else {
            mContents.addAll(contents);
        }
        mContentOrder.addAll(mTitles);
    }

    @Override
    public List<Map<String, String>> getContents() {
        return mContents;
    }

    @Override
    public int[] getWidth() {
        int[] width = new int[mTitles.size()];
        // Sized from mTitles: 60dp for column 0, 120dp for column 1 and 60dp for each later
        // column.
        width[0] = (int) mContext.getResources().getDimension(R.dimen.table_width_60dp);
        width[1] = (int) mContext.getResources().getDimension(R.dimen.table_width_120dp);
        for (int i = 2; i < width.length; i++) {
            width[i] = (int) mContext.getResources().getDimension(R.dimen.table_width_60dp);
        }
        return width;
    }

}
