/*
 * Requests stock age data by passing the StockAgeParam to HttpClient.getStockAge with mListener
 * from BaseSearchModel, which receives the reply.
 */
package com.dralatec.mobilereport.MVP.model;

import com.dralatec.mobilereport.MVP.Base.BaseSearchModel;
import com.dralatec.mobilereport.MVP.entity.StockAgeParam;
import com.dralatec.mobilereport.http.HttpClient;

public class TimeExtendedModel extends BaseSearchModel<StockAgeParam> {
    public TimeExtendedModel(HttpClient.HttpClientListener httpClientListener) {
        super(httpClientListener);
    }

    @Override
    public void getContents(StockAgeParam stockAgeParam) {
        HttpClient.getStockAge(stockAgeParam, mListener);
    }
}
