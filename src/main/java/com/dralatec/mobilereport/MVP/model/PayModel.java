/*
 * Search model that sends an ArSumReportParam to HttpClient.getApSumReport; the reply goes to the
 * listener passed to the base class.
 */
package com.dralatec.mobilereport.MVP.model;

import com.dralatec.mobilereport.MVP.Base.BaseSearchModel;
import com.dralatec.mobilereport.MVP.entity.ArSumReportParam;
import com.dralatec.mobilereport.http.HttpClient;

public class PayModel extends BaseSearchModel<ArSumReportParam> {

    public PayModel(HttpClient.HttpClientListener listener){
        super(listener);
    }

    public void getContents(ArSumReportParam param) {
        HttpClient.getApSumReport(param, mListener);
    }
}
