/*
 * Adapts the common search presenter for warehouse inventory by replacing the store-house spinner
 * loader. Stores are fetched through WarehouseInventoryModel's getStoreHouse, and the parsed list
 * is passed to the inherited view.
 */
package com.dralatec.mobilereport.MVP.presenter;

import com.alibaba.fastjson.JSON;
import com.dralatec.mobilereport.MVP.entity.StoreMaintain;
import com.dralatec.mobilereport.MVP.model.WarehouseInventoryModel;
import com.dralatec.mobilereport.MVP.view.SpinnerCommonView;
import com.dralatec.mobilereport.common.MyJsonResponse;
import com.dralatec.mobilereport.http.HttpClient;

import java.util.ArrayList;
import java.util.List;

public class WarehouseInventoryPresenter extends CommonSearchPresenter {


    public WarehouseInventoryPresenter(SpinnerCommonView view) {
        super(view);
    }

    /**
     * Casts the inherited mModel, so the parent must hold a WarehouseInventoryModel or a
     * ClassCastException is thrown. No prompt row is prepended, so index 0 is the first store.
     * Data of "[]" yields an empty list, and the view then receives neither a list nor a message.
     * No finish check is made before updating the view.
     */
    @Override
    public void getStoreHouseSpinner() {
        ((WarehouseInventoryModel) mModel).getStoreHouse(new HttpClient.HttpClientListener() {
            @Override
            public void httpClientSuccess(MyJsonResponse myJsonResponse) {
                String data = myJsonResponse.data;
                String message = myJsonResponse.message;
                if (data != null && !data.isEmpty()) {
                    List<StoreMaintain> storeMaintainList = new ArrayList<>();
                    storeMaintainList.addAll(JSON.parseArray(data, StoreMaintain.class));
                    if (storeMaintainList.size() > 0) {
                        mView.setStoreHouseSpinner(storeMaintainList);
                    }
                } else {
                    mView.showLoadFailMsg(message);
                }
            }

            @Override
            public void httpClientError(String error) {
                mView.showLoadFailMsg(error);
            }
        });
    }
}
