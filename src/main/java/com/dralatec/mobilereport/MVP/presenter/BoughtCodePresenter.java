/*
 * Presenter that owns a BoughtCodeModel and acts as its HTTP listener, turning the JSON data of a
 * reply into a list of string maps for BoughtCodeView. A missing or empty payload shows the server
 * message, an empty list shows 无数据 (no data), and a transport error shows the error text.
 */
package com.dralatec.mobilereport.MVP.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dralatec.mobilereport.MVP.model.BoughtCodeModel;
import com.dralatec.mobilereport.MVP.view.BoughtCodeView;
import com.dralatec.mobilereport.common.MyJsonResponse;
import com.dralatec.mobilereport.http.HttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BoughtCodePresenter implements HttpClient.HttpClientListener {
    public BoughtCodeModel mModel;
    BoughtCodeView mView;
    public BoughtCodePresenter(BoughtCodeView view){
        mView=view;
        // Passing this makes the model's requests report back to httpClientSuccess and
        // httpClientError below.
        mModel=new BoughtCodeModel(this);
    }

    @Override
    public void httpClientSuccess(MyJsonResponse response) {
        String data=response.data;
        String message=response.message;
        if (data==null||data.isEmpty()){
            mView.showLoadFailMsg(message);
        }else {
            // Each JSON object becomes one row map, so the payload has to be a JSON array of
            // objects.
            List<Map<String,String>> mapList= JSON.parseObject(data, new TypeReference<List<Map<String,String>>>(){});//json转换成map
            if (mapList.size()>0){
                mView.setData((ArrayList<Map<String, String>>) mapList);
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
