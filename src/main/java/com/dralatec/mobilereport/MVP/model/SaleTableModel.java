/*
 * Supplies the sales table, with titles from SaleTable and column keys from SaleOrder. setLastRow
 * rewrites each row's out_date cell and builds a summary row with the amount and quantity totals.
 * Because the date rewrite happens only inside setLastRow, rows hold the converted date only after
 * it has run.
 */
package com.dralatec.mobilereport.MVP.model;

import android.content.Context;

import com.dralatec.mobilereport.R;
import com.dralatec.mobilereport.util.UtilMethod;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SaleTableModel extends TableModel {
    public SaleTableModel(Context mContext) {
        super(mContext);
    }

    @Override
    public List<String> getTitles() {
        String titles[] = mContext.getResources().getStringArray(R.array.SaleTable);
        Collections.addAll(mTitles, titles);
        return mTitles;
    }

    @Override
    public List<String> getContentOrder() {
        String code[] = mContext.getResources().getStringArray(R.array.SaleOrder);
        Collections.addAll(mContentOrder, code);
        return mContentOrder;
    }

    /**
     * 设置表格最后一行： 例如合计
     */
    @Override
    public void setLastRow() {
        mLastRow.add("合计");
        String code[] = mContext.getResources().getStringArray(R.array.SaleOrder);
        // total is indexed like code, so total[i] is the sum for column code[i]; only the amount
        // and quantity slots are ever filled.
        double total[] = new double[code.length];
        //计算出金额和数量的总和
        for (Map<String, String> hashtemp : mContents) {
            for (int i = 0; i < code.length; i++) {
                String temp = code[i];
                if (temp.equals("out_date")) {
                    // Overwrites the out_date cell in the row map with element 0 of the array that
                    // UtilMethod.StringToDate returns for it.
                    hashtemp.put(temp, UtilMethod.StringToDate(hashtemp.get(temp))[0]);
                }
                if (temp.equals("amount") || temp.equals("quantity")) {
                    // Missing or empty amounts and quantities are skipped, and any other value
                    // must parse as a double, so "10.5" and "4" sum to 14.5.
                    if (hashtemp.get(temp) == null || hashtemp.get(temp).equals(""))
                        continue;
                    total[i] += Double.parseDouble(hashtemp.get(code[i]));
                }
            }
        }
        // Starts at 1 because the label already fills column 0. Amount prints with two decimals,
        // so 14.5 gives "14.50". Quantity is truncated to an int, and every other column gets a
        // blank, giving code.length cells in all.
        for (int i = 1; i < code.length; i++) {
            String temp = code[i];
            if (temp.equals("amount")) {
                mLastRow.add(String.format("%.2f", total[i]));
            } else if (temp.equals("quantity")) {
                mLastRow.add((int) total[i] + "");
            } else {
                mLastRow.add(" ");
            }
        }

    }

    /**
     * @return 该表格中 各 宽度
     */
    @Override
    public int[] getWidth() {
        // Twenty-one pixel widths, each a dimension resource truncated to int, mixing 60, 80, 100
        // and 140dp columns.
        return new int[]{(int) mContext.getResources().getDimension(R.dimen.table_width_60dp),
                (int) mContext.getResources().getDimension(R.dimen.table_width_60dp), (int) mContext.getResources().getDimension(R.dimen.table_width_140dp),
                (int) mContext.getResources().getDimension(R.dimen.table_width_100dp), (int) mContext.getResources().getDimension(R.dimen.table_width_140dp),
                (int) mContext.getResources().getDimension(R.dimen.table_width_60dp), (int) mContext.getResources().getDimension(R.dimen.table_width_80dp),
                (int) mContext.getResources().getDimension(R.dimen.table_width_60dp), (int) mContext.getResources().getDimension(R.dimen.table_width_60dp),
                (int) mContext.getResources().getDimension(R.dimen.table_width_60dp), (int) mContext.getResources().getDimension(R.dimen.table_width_80dp),
                (int) mContext.getResources().getDimension(R.dimen.table_width_60dp), (int) mContext.getResources().getDimension(R.dimen.table_width_60dp),
                (int) mContext.getResources().getDimension(R.dimen.table_width_60dp), (int) mContext.getResources().getDimension(R.dimen.table_width_60dp),
                (int) mContext.getResources().getDimension(R.dimen.table_width_60dp), (int) mContext.getResources().getDimension(R.dimen.table_width_80dp),
                (int) mContext.getResources().getDimension(R.dimen.table_width_60dp), (int) mContext.getResources().getDimension(R.dimen.table_width_60dp),
                (int) mContext.getResources().getDimension(R.dimen.table_width_60dp), (int) mContext.getResources().getDimension(R.dimen.table_width_100dp)};
    }

}
