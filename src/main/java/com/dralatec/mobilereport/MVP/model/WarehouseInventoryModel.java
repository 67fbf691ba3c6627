/*
 * Search model for the warehouse inventory report. getContents sends the report query with the
 * listener held by the base class, while getStoreHouse fetches the warehouse list and sends its
 * reply to the listener passed in instead of mListener.
 */
package com.dralatec.mobilereport.MVP.model;

import com.dralatec.mobilereport.MVP.Base.BaseSearchModel;
import com.dralatec.mobilereport.MVP.entity.StoreReportParam;
import com.dralatec.mobilereport.http.HttpClient;

public class WarehouseInventoryModel extends BaseSearchModel<StoreReportParam> {
    public WarehouseInventoryModel(HttpClient.HttpClientListener requestListener) {
        super(requestListener);
    }
    @Override
    public void getContents(StoreReportParam storeReportParam) {//加载主表列表
        HttpClient.getStoreReport(storeReportParam,mListener);
    }

    public void getStoreHouse(HttpClient.HttpClientListener listener){//加载仓库列表
        HttpClient.getStoreMaintain(listener);
    }
}
