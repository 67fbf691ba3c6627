/*
 * Search model that forwards a StockReportParam to HttpClient.getStockReport; the response reaches
 * the listener that the constructor hands to the base class.
 */
package com.dralatec.mobilereport.MVP.model;

import com.dralatec.mobilereport.MVP.Base.BaseSearchModel;
import com.dralatec.mobilereport.MVP.entity.StockReportParam;
import com.dralatec.mobilereport.http.HttpClient;

public class InventoryModel extends BaseSearchModel<StockReportParam>{

    public InventoryModel(HttpClient.HttpClientListener listener){
        super(listener);
    }
    public void getContents(StockReportParam param) {
        HttpClient.getStockReport(param, mListener);
    }

}
