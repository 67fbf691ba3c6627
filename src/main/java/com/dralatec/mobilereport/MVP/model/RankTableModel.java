/*
 * Builds the rank report table. Titles come from the RankTable string array and column keys from
 * RankOrder. setLastRow fills the summary row and also writes per-row percentage cells back into
 * mContents. Index 0 of RankOrder is left to the label, so sums and summary cells cover index 1
 * and up. mContents must be filled before setLastRow, because each percentage divides by a total
 * over all rows.
 */
package com.dralatec.mobilereport.MVP.model;

import android.content.Context;
import android.text.TextUtils;

import com.dralatec.mobilereport.R;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RankTableModel extends TableModel {
    public RankTableModel(Context mContext) {
        super(mContext);
    }

    @Override
    public List<String> getTitles() {
        // Each call appends the RankTable strings to the inherited mTitles and returns that same
        // list.
        String titles[] = mContext.getResources().getStringArray(R.array.RankTable);
        Collections.addAll(mTitles, titles);
        return mTitles;
    }

    @Override
    public List<String> getContentOrder() {
        String code[] = mContext.getResources().getStringArray(R.array.RankOrder);
        Collections.addAll(mContentOrder, code);
        return mContentOrder;
    }

    @Override
    public void setLastRow() {
        mLastRow.add("合计");
        String code[] = mContext.getResources().getStringArray(R.array.RankOrder);
        // total[i - 1] holds the sum of column code[i]. Index 0 of RankOrder gets no slot because
        // the first cell of the row is the label. Null or empty cells are skipped, and any other
        // cell must parse as a double.
        double total[] = new double[code.length - 1];
        for (Map<String, String> hashtemp : mContents) {
            for (int i = 1; i < code.length; i++) {
                if (hashtemp.get(code[i]) == null || hashtemp.get(code[i]).equals("")) {
                    continue;
                }
                total[i - 1] += Double.parseDouble(hashtemp.get(code[i]));
            }
        }
        // A second pass is needed because each rate divides one row's value by the whole column
        // total, which is known only after the first pass. For example, quantities 50 and 150 give
        // a total of 200 and rates "25.00%" and "75.00%".
        for (Map<String, String> hashtemp : mContents) {
            for (int i = 1; i < code.length; i++) {
                // A row whose source cell is missing or empty gets no rate, as it adds nothing
                // to the totals.
                if (code[i].equals("quantity") && !TextUtils.isEmpty(hashtemp.get("quantity"))) {
                    hashtemp.put("quantity_rate", String.format("%.2f", Double.parseDouble(hashtemp.get("quantity")) * 100 / total[i - 1]) + "%");
                }
                if (code[i].equals("profit_price") && !TextUtils.isEmpty(hashtemp.get("profit_price"))) {
                    hashtemp.put("profit_rate", String.format("%.2f", Double.parseDouble(hashtemp.get("profit_price")) * 100 / total[i - 1]) + "%");
                }
                if (code[i].equals("gross_profit_rate") && !TextUtils.isEmpty(hashtemp.get("profit_price"))
                        && !TextUtils.isEmpty(hashtemp.get("out_price")) && Double.parseDouble(hashtemp.get("out_price")) != 0) {
                    // The gross profit rate is per row: profit_price over that row's out_price.
                    // For example, 20 / 80 gives "25.00%". A row without a sale price gets none.
                    hashtemp.put("gross_profit_rate", String.format("%.2f", Double.parseDouble(hashtemp.get("profit_price")) * 100 / Double.parseDouble(hashtemp.get("out_price"))) + "%");
                }
            }
        }
        // Builds the summary cells that follow the label. Rate columns stay blank, and quantity is
        // truncated to an int, so 199.0 becomes "199". Every other column prints with two
        // decimals, so 12.5 becomes "12.50". The row ends with code.length cells.
        for (int i = 1; i < code.length; i++) {
            if (code[i].equals("profit_rate") || code[i].equals("gross_profit_rate") || code[i].equals("quantity_rate")) {
                mLastRow.add(" ");
            } else {
                if (code[i].equals("quantity")) {
                    mLastRow.add((int) total[i - 1] + "");
                } else {
                    mLastRow.add(String.format("%.2f", total[i - 1]));
                }
            }
        }
    }

    /**
     * @return 该表格中 各 宽度
     */
    @Override
    public int[] getWidth() {
        // Twelve pixel widths, each a dimension resource truncated to int: 140dp for the first
        // column and 60dp for the other eleven.
        return new int[]{(int) mContext.getResources().getDimension(R.dimen.table_width_140dp), (int) mContext.getResources().getDimension(R.dimen.table_width_60dp),
                (int) mContext.getResources().getDimension(R.dimen.table_width_60dp), (int) mContext.getResources().getDimension(R.dimen.table_width_60dp),
                (int) mContext.getResources().getDimension(R.dimen.table_width_60dp), (int) mContext.getResources().getDimension(R.dimen.table_width_60dp),
                (int) mContext.getResources().getDimension(R.dimen.table_width_60dp), (int) mContext.getResources().getDimension(R.dimen.table_width_60dp),
                (int) mContext.getResources().getDimension(R.dimen.table_width_60dp), (int) mContext.getResources().getDimension(R.dimen.table_width_60dp),
                (int) mContext.getResources().getDimension(R.dimen.table_width_60dp), (int) mContext.getResources().getDimension(R.dimen.table_width_60dp)};
    }

}
