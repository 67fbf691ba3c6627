/*
 * Presenter for the main screen: it creates MainModel with itself as the HTTP listener and turns
 * the unread notice reply into an icon count on MainView. setFinish lets the screen stop updates.
 * Once it is set, both success and error replies return before they touch the view.
 */
package com.dralatec.mobilereport.MVP.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dralatec.mobilereport.MVP.entity.UnreadNotice;
import com.dralatec.mobilereport.MVP.model.MainModel;
import com.dralatec.mobilereport.MVP.view.MainView;
import com.dralatec.mobilereport.common.MyJsonResponse;
import com.dralatec.mobilereport.http.HttpClient;

import java.util.List;

public class MainPresenter implements HttpClient.HttpClientListener {

    private Context mContext;
    public MainModel mMainModel;
    private MainView mMainView;

    public MainPresenter(Context context, MainView mainView){
        mContext = context;
        mMainModel = new MainModel(context,this);
        this.mMainView = mainView;
    }
    /**
     * Stays false until setFinish(true) is called, and both callbacks check it first.
     */
    private boolean isFinish=false;

    @Override
    public void httpClientSuccess(MyJsonResponse response) {
        String data=response.data;
        String message=response.message;
        if (isFinish)
            return;
        if (data==null||data.isEmpty()){
            //加载失败
            mMainView.showLoadFailMsg(message);
        }else{
            // For example, a reply whose first entry has an unread count of 3 sets the icon to 3.
            List<UnreadNotice> unreadNotices=JSON.parseArray(data,UnreadNotice.class);
            // Only the first entry's unread count is used for the icon; no entry counts as none.
            mMainView.setIcon(unreadNotices.isEmpty() ? 0 : unreadNotices.get(0).getUnreadcount());
        }

    }

    @Override
    public void httpClientError(String message) {
        if (isFinish)
            return;
        mMainView.showLoadFailMsg(message);
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }
}
