package com.dralatec.mobilereport.MVP.model;

import com.dralatec.mobilereport.MVP.Base.BaseSearchModel;
import com.dralatec.mobilereport.MVP.entity.PurchaseReportParam;
import com.dralatec.mobilereport.http.HttpClient;

public class DailyPurchaseModel extends BaseSearchModel<PurchaseReportParam> {

    public DailyPurchaseModel(HttpClient.HttpClientListener listener){
        super(listener);
    }
    /**
     * Requests the daily purchase report for param; the reply goes to the listener kept by
     * BaseSearchModel.
     */
    public void getContents(PurchaseReportParam param) {
        HttpClient.getPurchaseReport(param,mListener);
    }
}
