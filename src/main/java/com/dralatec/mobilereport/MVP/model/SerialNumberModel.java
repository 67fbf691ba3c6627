/*
 * Forwards a code track query to HttpClient.getCodeTrack with the listener stored at construction;
 * it holds that listener itself rather than inheriting BaseSearchModel.
 */
package com.dralatec.mobilereport.MVP.model;

import com.dralatec.mobilereport.MVP.entity.CodeTrackParam;
import com.dralatec.mobilereport.http.HttpClient;

public class SerialNumberModel {
    HttpClient.HttpClientListener mListener;

    public SerialNumberModel(HttpClient.HttpClientListener httpClientListener) {
        this.mListener = httpClientListener;
    }

    public void getContents(CodeTrackParam codeTrackParam) {
        HttpClient.getCodeTrack(codeTrackParam, mListener);
    }
}
