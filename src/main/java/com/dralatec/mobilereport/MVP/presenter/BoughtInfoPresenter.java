/*
 * Presenter for a single purchase record: it creates a BoughtInfoModel with itself as the listener
 * and gives the view only the first map of the parsed reply. A null or empty payload and an HTTP
 * error both show a message, and an empty array shows 无数据.
 */
package com.dralatec.mobilereport.MVP.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dralatec.mobilereport.MVP.model.BoughtInfoModel;
import com.dralatec.mobilereport.MVP.view.BoughtInfoView;
import com.dralatec.mobilereport.common.MyJsonResponse;
import com.dralatec.mobilereport.http.HttpClient;

import java.util.List;
import java.util.Map;

public class BoughtInfoPresenter implements HttpClient.HttpClientListener {
    public BoughtInfoModel mModel;
    BoughtInfoView mView;
    public BoughtInfoPresenter(BoughtInfoView view){
        mView=view;
        mModel=new BoughtInfoModel(this);
    }

    @Override
    public void httpClientSuccess(MyJsonResponse response) {
        String data=response.data;
        String message=response.message;
        if (data==null||data.isEmpty()){
            mView.showLoadFailMsg(message);
        }else {
            List<Map<String,String>> mapList= JSON.parseObject(data, new TypeReference<List<Map<String,String>>>(){});//json转换成map
            if (mapList.size()>0){
                // Any rows after the first are ignored.
                mView.setData(mapList.get(0));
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
