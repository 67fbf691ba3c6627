/*
 * Presenter that builds a SerialNumberModel with itself as the listener and fills the table of
 * SerialNumberView with rows parsed from a successful reply. A null or empty payload shows the
 * server message, an empty array shows 无数据, and an HTTP error shows its text.
 */
package com.dralatec.mobilereport.MVP.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dralatec.mobilereport.MVP.model.SerialNumberModel;
import com.dralatec.mobilereport.MVP.view.SerialNumberView;
import com.dralatec.mobilereport.common.MyJsonResponse;
import com.dralatec.mobilereport.http.HttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SerialNumberPresenter implements HttpClient.HttpClientListener {
    public SerialNumberModel mModel;
    SerialNumberView mView;
    public SerialNumberPresenter(SerialNumberView view) {
        mView = view;
        // The model receives this presenter, so its requests finish in the two callbacks below.
        mModel =new SerialNumberModel(this);
    }

    @Override
    public void httpClientSuccess(MyJsonResponse response) {//请求主表数据成功
        String data=response.data;
        String message=response.message;
        if (data==null||data.isEmpty()){
            mView.showLoadFailMsg(message);
        }else {
            // Each JSON object becomes one map from field name to string value, one map per table
            // row.
            List<Map<String,String>> mapList= JSON.parseObject(data, new TypeReference<List<Map<String,String>>>(){});//json转换成map
            if (mapList.size()>0){
                mView.setTableData((ArrayList<Map<String, String>>) mapList);
            }else {
                mView.showLoadFailMsg("无数据");
            }
        }
    }

    @Override
    public void httpClientError(String message) {
        mView.showLoadFailMsg(message);
    }

}
