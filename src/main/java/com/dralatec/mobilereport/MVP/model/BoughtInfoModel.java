/*
 * Sends a code plus a query string to HttpClient.getBoughtCodeQuery, with results delivered to the
 * listener stored at construction.
 */
package com.dralatec.mobilereport.MVP.model;

import com.dralatec.mobilereport.http.HttpClient;

public class BoughtInfoModel {
    HttpClient.HttpClientListener mListener;
    public BoughtInfoModel(HttpClient.HttpClientListener listener){
        mListener = listener;
    }
    public void getContents(String code,String query){
        HttpClient.getBoughtCodeQuery(code, query, mListener);
    }
}
