/*
 * Supplies the store profit table from the ProfitTable and ProfitOrder resources. setLastRow
 * prepares each row in place, numbering it, truncating quantity, formatting amount and converting
 * date fields, while summing amount, quantity and profit. It then emits a totals row with those
 * three sums and blanks elsewhere. Because it changes mContents, it acts only on rows present when
 * it runs.
 */
package com.dralatec.mobilereport.MVP.model;

import android.content.Context;

import com.dralatec.mobilereport.R;
import com.dralatec.mobilereport.util.UtilMethod;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ProfitTableModel extends TableModel{

    public ProfitTableModel(Context context) {
        super(context);
    }

    @Override
    public List<String> getTitles() {
        String[] titles = mContext.getResources().getStringArray(R.array.ProfitTable);
        Collections.addAll(mTitles,titles);
        return mTitles;
    }

    @Override
    public List<String> getContentOrder() {
        String[] contents =  mContext.getResources().getStringArray(R.array.ProfitOrder);
        Collections.addAll(mContentOrder, contents);
        return mContentOrder;
    }

    @Override
    public void setLastRow() {
        mLastRow.add("合计");
        String[] contents =  mContext.getResources().getStringArray(R.array.ProfitOrder);
        double[] arr = new double[contents.length];
        // num gives each row a 1-based sequence number written into order_no, replacing any value
        // the row had.
        int num = 0;
        for(Map<String,String> map : mContents){
            map.put("order_no",""+ ++num);
            for(int col=0;col<contents.length;col++) {
                String content = contents[col];
                if(content.equals("amount") || content.equals("quantity") || content.equals("profit")){
                    String amount = map.get(content);
                    if(content.equals("quantity") && amount != null && !amount.equals(""))
                        map.put("quantity",""+(int)Double.parseDouble(amount));
                    if(content.equals("amount") && amount != null && !amount.equals("")){
                        double act = Double.parseDouble(amount);
                        map.put("amount",String.format("%.2f",act));
                    }
                    // The sum uses amount as read before the rewrites above, so truncating and
                    // rounding the cells does not change the totals: quantities "2.7" and "1"
                    // total "3.70" although the cells show 2 and 1.
                    if (amount != null && !amount.equals("")){
                        double act = Double.parseDouble(amount);
                        arr[col] += act;
                    }
                }
                if(content.equals("out_date") || content.equals("in_date")){
                    // Dates are replaced by the first element of the result of
                    // UtilMethod.StringToDate.
                    map.put(content,UtilMethod.StringToDate(map.get(content))[0]);
                }
            }
        }
        for(int col=1;col<contents.length;col++){
            String content = contents[col];
            if(content.equals("amount") || content.equals("quantity") || content.equals("profit")){
                // All three summed columns, quantity included, are printed with two decimals.
                mLastRow.add(String.format("%.2f", arr[col]));
            }
            else {
                mLastRow.add(" ");
            }
        }
    }

    @Override
    public int[] getWidth() {
        // Nine pixel widths truncated from the float result of getDimension.
        int[] width = new int[9];
        width[0] = (int)mContext.getResources().getDimension(R.dimen.table_width_60dp);
        width[1] = (int)mContext.getResources().getDimension(R.dimen.table_width_140dp);
        width[2] = (int)mContext.getResources().getDimension(R.dimen.table_width_100dp);
        width[3] = (int)mContext.getResources().getDimension(R.dimen.table_width_60dp);
        width[4] = (int)mContext.getResources().getDimension(R.dimen.table_width_60dp);
        width[5] = (int)mContext.getResources().getDimension(R.dimen.table_width_100dp);
        width[6] = (int)mContext.getResources().getDimension(R.dimen.table_width_100dp);
        width[7] = (int)mContext.getResources().getDimension(R.dimen.table_width_60dp);
        width[8] = (int)mContext.getResources().getDimension(R.dimen.table_width_80dp);
        return width;
    }
}
