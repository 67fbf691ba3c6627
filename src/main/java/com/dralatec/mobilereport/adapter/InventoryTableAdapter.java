/*
 * Table adapter whose header cells are buttons that sort the rows by their column, and whose body
 * cells report clicks to an optional listener. A header click posts the column's list index to a
 * Handler. The handler sorts a copy of mContents, writes the result back into the same list, flips
 * the direction flag and refreshes the table. The flag is shared by all columns, so each header
 * click reverses the order used by the next one, whichever column that is.
 */
package com.dralatec.mobilereport.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dralatec.mobilereport.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class InventoryTableAdapter extends CommonTableAdapter {

    /**
     * False means the next sort is ascending; the flag flips after every sort.
     */
    private boolean isBig = false;
    private MyHandler mHandler;
    /**
     * Null until setListener is called; body cell clicks are ignored until then.
     */
    private OnTextViewSelectListener mListener = null;

    // 由调用方实现，用于响应单元格文字的点击
    public interface OnTextViewSelectListener {
        /**
         * Receives the clicked cell's text and its table row index; the last row's index equals
         * the number of data rows.
         */
        public void setUserAction( String itemOrStore, int position);
    }

    public void setListener(OnTextViewSelectListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Assigns the fields the parent constructor leaves unset. The no-argument Handler binds to the
     * constructing thread's Looper, so sorting and the refresh run on that thread.
     */
    public InventoryTableAdapter(Context context, List<String> mTitles, List<Map<String, String>> mContents, List<String> mContentOrder, List<String> mLastRow,int[]mWidth) {
        super(context, mTitles, mContents,mContentOrder,mLastRow,mWidth);
        this.mContentOrder=mContentOrder;
        this.mLastRow=mLastRow;
        final Resources res = context.getResources();
        mHandler = new MyHandler();
        this.mWidth=mWidth;
        height = res.getDimensionPixelSize(R.dimen.table_height);
    }

    @Override
    public View getView( final int row, final int column, View convertView, ViewGroup parent ) {
        final View view;
        if( convertView == null ) {
            view = inflater.inflate(getLayoutResource( row, column ), parent, false);
        } else {
            view = convertView;
        }
        if( row < 0 ) {
            setHead(view, getCellString( row, column ),column);
        } else {
            setText(view, getCellString( row, column ), row);
        }
        return view;
    }

    private void setText( View view, String text, final int row ) {

        final TextView textView = (TextView) view.findViewById(R.id.text1);
        // A new listener replaces the old one on each bind, so a recycled view reports its current
        // row.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener == null) {
                    return;
                }

                TextView tv = (TextView)v;
                String itemOrStore = tv.getText().toString();
                    mListener.setUserAction(itemOrStore,row);

            }

        });
        textView.setText(text);
    }

    private void setHead( View view, String text, final int column ) {
        final Button button = (Button)view.findViewById(R.id.button1);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The background thread only posts the message; the sort itself runs in
                // handleMessage on the handler's thread.
                new Thread(){
                    @Override
                    public void run() {
                        // column+1 is the index into mContentOrder, matching getCellString, so
                        // header column -1 sorts by the key mContentOrder[0].
                        mHandler.sendEmptyMessage(column+1);
                    }
                }.start();
            }

        });
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Sorting a copy and refilling mContents keeps the list object the caller passed in,
            // so the caller's references see the new order.
            List<Map<String,String>> maps = new ArrayList<>();
            maps.addAll(mContents);

            Collections.sort(maps,new CompareRow(mContentOrder.get(msg.what), isBig));
            mContents.clear();//清除原 mContents 再放入排序后的 maps
            mContents.addAll(maps);

            if(!isBig) {
                isBig = true;
            } else {
                isBig = false;
            }
            notifyDataSetChanged();
        }
    }

    class CompareRow implements Comparator<Map<String,String>>{
        private String mWitchRow;
        private boolean isBig;

        public CompareRow(String witchRow, boolean isBig) {
            mWitchRow = witchRow;
            this.isBig = isBig;
        }

        /**
         * Accepts an optional sign followed by digits with at most one dot; e.g. "-12.5" matches,
         * while "1e3", "-", "." and "" do not.
         */
        private boolean isDouble(String value){//用于判断字符串是否为数值
            if(value==null || "".equals(value)){
                return false;
            }
            Pattern pattern = Pattern.compile("^[-\\+]?(\\d+\\.?\\d*|\\.\\d+)$");
            return pattern.matcher(value).matches();
        }
        @Override
        public int compare(Map<String, String> o1, Map<String, String> o2) {
            String str1 = o1.get(mWitchRow);
            String str2 = o2.get(mWitchRow);
            // When ascending, null values come before non-null ones, and two nulls compare as
            // equal.
            if(str1 == null) {
                return str2 == null ? 0 : -1;
            }
            if(str2 == null) {
                return 1;
            }
            int i = 0;
            // Values are compared as numbers only when both parse, so "9" comes before "10". If
            // either is text, both compare as strings, and then "10" comes before "9".
            if(isDouble(str1) && isDouble(str2)){//如果是数值型，进行排序
                float f1 = Float.parseFloat(str1);
                float f2 = Float.parseFloat(str2);
                i = Float.compare(f1, f2);
            } else {//如果是字符型，进行排序
                i = str1.compareTo(str2);
            }
            // Negation reverses the whole order, including where the nulls fall.
            if(isBig) {
                i = -i;
            }
            return i;
        }

    }

}
