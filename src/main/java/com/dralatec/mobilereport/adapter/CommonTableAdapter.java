/*
 * Maps table coordinates onto titles, data rows and one final extra row, and picks a header or
 * body layout. Row and column indices start at -1, so each column index is shifted by one into the
 * title, key-order and width lists.
 */
package com.dralatec.mobilereport.adapter;

import android.content.Context;

import com.dralatec.mobilereport.R;

import java.util.List;
import java.util.Map;

public abstract class CommonTableAdapter extends BaseTableFragmentAdapter {

    List<String> mContentOrder;
    List<String> mLastRow;
    int[] mWidth;
    int height;


    /**
     * Passes on only the context, titles and contents; mContentOrder, mLastRow, mWidth and height
     * stay unset until a subclass assigns them.
     */
    public CommonTableAdapter( Context context, List<String> mTitles, List<Map<String, String>> mContents, List<String> mContentOrder, List<String> mLastRow,int[]  mWidth ) {
        super(context, mTitles, mContents);
    }

    @Override
    public String getCellString(int row, int column) {
        // For example, with 2 data rows getRowCount() is 3: rows 0 and 1 read mContents by the key
        // in mContentOrder, row 2 reads mLastRow, and column 0 uses index 1 of each list.
        if (row == -1) {
            return mTitles.get(column+1);
        } else {
            if(row < getRowCount()-1){//如果不是最后一行
                return mContents.get(row).get(mContentOrder.get(column+1));
            }else if(row == getRowCount()-1){//最后一行
                return mLastRow.get(column+1);
            }
        }
        return null;
    }

    @Override
    public int getLayoutResource( int row, int column ) {
        final int layoutResource;
        switch (getItemViewType(row, column)) {
            case 0:
                layoutResource = R.layout.item_table1_header;
                break;
            case 1:
                layoutResource = R.layout.item_table1;
                break;
            default:
                throw new RuntimeException("wtf?");
        }
        return layoutResource;
    }

    @Override
    public int getWidth(int column) {
        return mWidth[column+1];
    }

    @Override
    public int getHeight(int row) {
        return height;
    }

    @Override
    public int getItemViewType(int row, int column) {
        if ( row < 0 ){
            return 0;
        }
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

}
