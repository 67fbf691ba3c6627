/*
 * Forwards a code lookup to HttpClient.getBoughtCode; the reply comes back through the listener
 * given to the constructor.
 */
package com.dralatec.mobilereport.MVP.model;

import com.dralatec.mobilereport.http.HttpClient;

public class BoughtCodeModel {
    HttpClient.HttpClientListener mListener;
    public BoughtCodeModel(HttpClient.HttpClientListener listener){
        mListener = listener;
    }
    public void getContents(String code){
        HttpClient.getBoughtCode(code, mListener);
    }
   }
