/*
 * Requests notices through HttpClient.getNotice, with the result delivered to the listener kept
 * from the constructor.
 */
package com.dralatec.mobilereport.MVP.model;

import com.dralatec.mobilereport.http.HttpClient;

public class NoticeModel {
    HttpClient.HttpClientListener mListener;
    public NoticeModel (HttpClient.HttpClientListener listener){
        mListener = listener;
    }
   public void getNotice(){
       HttpClient.getNotice(mListener);
   }
}
