/*
 * Requests the daily sales report by passing the SaleDayReportParam to HttpClient.getSaleDayReport
 * with mListener from BaseSearchModel, which receives the reply.
 */
package com.dralatec.mobilereport.MVP.model;

import com.dralatec.mobilereport.MVP.Base.BaseSearchModel;
import com.dralatec.mobilereport.MVP.entity.SaleDayReportParam;
import com.dralatec.mobilereport.http.HttpClient;

public class SaleModel extends BaseSearchModel<SaleDayReportParam> {
    public SaleModel(HttpClient.HttpClientListener httpClientListener) {
        super(httpClientListener);
    }

    @Override
    public void getContents(SaleDayReportParam saleDayReportParam) {
        HttpClient.getSaleDayReport(saleDayReportParam, mListener);
    }
}
