/*
 * Base for fixed-header tables that holds column titles and string-keyed rows; subclasses supply
 * the cell text and the layouts.
 */
package com.dralatec.mobilereport.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter;

import java.util.List;
import java.util.Map;

public abstract class BaseTableFragmentAdapter extends BaseTableAdapter {

    protected final LayoutInflater inflater;

    protected final Context context;

    protected List<String> mTitles;
    protected List<Map<String, String>> mContents;

    public BaseTableFragmentAdapter( Context context, List<String> mTitles, List mContents){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mTitles=mTitles;
        this.mContents=mContents;
    }

    @Override
    public int getRowCount() {
        // One row more than the data, so 5 maps give 6 rows.
        return mContents.size()+1;
    }

    @Override
    public int getColumnCount() {
        // One fewer than the titles, so 4 titles give 3 columns; subclasses map the fixed column
        // -1 to the first title.
        return mTitles.size()-1;
    }


    public abstract String getCellString(int row, int column);
    public abstract int getLayoutResource( int row, int column );

}
