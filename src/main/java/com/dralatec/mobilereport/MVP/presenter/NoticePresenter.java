/*
 * Presenter for notices: its NoticeModel reports loaded notices back here, and this class parses
 * them into Notice objects for NoticeView. setRead sends a separate mark-as-read request with its
 * own listener, so its reply never reaches httpClientSuccess below.
 */
package com.dralatec.mobilereport.MVP.presenter;

import com.alibaba.fastjson.JSON;
import com.dralatec.mobilereport.MVP.entity.Notice;
import com.dralatec.mobilereport.MVP.model.NoticeModel;
import com.dralatec.mobilereport.MVP.view.NoticeView;
import com.dralatec.mobilereport.common.MyJsonResponse;
import com.dralatec.mobilereport.http.HttpClient;

import java.util.List;

public class NoticePresenter implements HttpClient.HttpClientListener {
    public NoticeModel mModel;
    NoticeView mView;
    public NoticePresenter(NoticeView view){
        mView=view;
        mModel=new NoticeModel(this);
    }

    @Override
    public void httpClientSuccess(MyJsonResponse noticeData) {//展示公告通告
        String data=noticeData.data;
        String message=noticeData.message;
        if (data==null||data.isEmpty()){
            mView.showLoadFailMsg(message);
        }else {
            // Any parsed list, an empty one included, goes to the view. Only a missing or empty
            // payload shows the message.
            List<Notice> notice= JSON.parseArray(data,Notice.class);
            mView.setNoticeData(notice);
        }
    }

    /**
     * @param noticeId  标记公告通告已读
     */
    public void setRead(String noticeId){
        // A successful mark-as-read reply is ignored, and only its error reaches the view.
        HttpClient.readNotice(new HttpClient.HttpClientListener() {
            @Override
            public void httpClientSuccess(MyJsonResponse response) {

            }

            @Override
            public void httpClientError(String message) {
                mView.showLoadFailMsg(message);
            }
        },noticeId);
    }

    @Override
    public void httpClientError(String message) {
        // Handles errors from the notice list request only, since setRead uses its own listener.
        mView.showLoadFailMsg(message);
    }
}
