/*
 * Search model that forwards a StoreProfitReportParam to HttpClient.getStoreProfitReport; the
 * reply is delivered to the listener the constructor hands to the base class.
 */
package com.dralatec.mobilereport.MVP.model;

import com.dralatec.mobilereport.MVP.Base.BaseSearchModel;
import com.dralatec.mobilereport.MVP.entity.StoreProfitReportParam;
import com.dralatec.mobilereport.http.HttpClient;

public class ProfitModel extends BaseSearchModel<StoreProfitReportParam> {

    public ProfitModel(HttpClient.HttpClientListener listener){
        super(listener);
    }

    public void getContents(StoreProfitReportParam param) {
        HttpClient.getStoreProfitReport(param,mListener);
    }
}
