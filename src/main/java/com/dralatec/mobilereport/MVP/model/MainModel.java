/*
 * Provides the home screen's icon labels from a string-array resource and icon drawables from a
 * fixed list, and asks HttpClient for the unread notice count through the listener kept from
 * construction.
 */
package com.dralatec.mobilereport.MVP.model;

import android.content.Context;

import com.dralatec.mobilereport.R;
import com.dralatec.mobilereport.http.HttpClient;

public class MainModel {

    private Context mContext;
    private HttpClient.HttpClientListener mListener;

    public MainModel(Context context,HttpClient.HttpClientListener listener){
        mContext=context;
        mListener = listener;
    }

    //加载首页图标名称
    public String[] getHomeIconNames(){
        String[] strings = mContext.getResources().getStringArray(R.array.home_icon_names);
        return strings;
    }
    //加载首页图标ID
    public int[] getHomeIconId(){
        // A new array is built on each call, holding thirteen drawables in a fixed order.
        int[] ids = new int[] { R.drawable.note,R.drawable.flag_blue,R.drawable.home2, R.drawable.home, R.drawable.calander, R.drawable.cash,
        R.drawable.chart_bar, R.drawable.upload,R.drawable.download2,R.drawable.unlock,R.drawable.search,R.drawable.computer,R.drawable.chat};
        return ids;
    }

    public void getUnreadCount() {
        HttpClient.getUnreadNoticeCount(mListener);
    }
}
