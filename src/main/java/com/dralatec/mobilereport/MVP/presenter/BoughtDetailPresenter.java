/*
 * Detail presenter that reuses the search flow and model wiring of CommonSearchPresenter and
 * changes only how a successful reply reaches the view.
 */
package com.dralatec.mobilereport.MVP.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dralatec.mobilereport.MVP.view.SpinnerCommonView;
import com.dralatec.mobilereport.common.MyJsonResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BoughtDetailPresenter extends CommonSearchPresenter {//采购入库详情
    public BoughtDetailPresenter(SpinnerCommonView view) {
        super(view);
    }

    @Override
    public void httpClientSuccess(MyJsonResponse response) {//覆写该方法
        // Once isFinish is set, late replies are dropped without touching the view.
        if (isFinish)
            return;
        String data=response.data;
        String message=response.message;
        if (data==null||data.isEmpty()){
            mView.showLoadFailMsg(message);
        }else {
            List<Map<String,String>> mapList= JSON.parseObject(data, new TypeReference<List<Map<String,String>>>(){});//json转换成map
            // Unlike the parent class, an empty list goes to the view as it is, and 无数据 is not
            // shown.
            mView.setTableData((ArrayList<Map<String, String>>) mapList);
        }
    }
}
