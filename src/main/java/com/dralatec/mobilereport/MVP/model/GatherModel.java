/*
 * Search model that sends an ArSumReportParam to HttpClient.getArSumReport, with the reply
 * delivered to the listener passed to the base class.
 */
package com.dralatec.mobilereport.MVP.model;

import com.dralatec.mobilereport.MVP.Base.BaseSearchModel;
import com.dralatec.mobilereport.MVP.entity.ArSumReportParam;
import com.dralatec.mobilereport.http.HttpClient;

public class GatherModel extends BaseSearchModel<ArSumReportParam> {

    public GatherModel(HttpClient.HttpClientListener listener){
        super(listener);
    }

    public void getContents(ArSumReportParam param) {
        HttpClient.getArSumReport(param, mListener);
    }
}
