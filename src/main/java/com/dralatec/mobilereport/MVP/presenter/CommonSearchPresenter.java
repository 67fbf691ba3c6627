/*
 * Shared presenter for search screens. A BaseSearchModel is supplied later through setModel,
 * replies arrive here because this class is the HTTP listener, and successful rows fill the table
 * of the spinner view.
 */
package com.dralatec.mobilereport.MVP.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dralatec.mobilereport.MVP.Base.BaseSearchModel;
import com.dralatec.mobilereport.MVP.view.SpinnerCommonView;
import com.dralatec.mobilereport.common.MyJsonResponse;
import com.dralatec.mobilereport.http.HttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommonSearchPresenter extends SpinnerCommonPresenter implements HttpClient.HttpClientListener {
    /**
     * Null until setModel is called, because the constructor does not create a model.
     */
    public BaseSearchModel mModel;

    public CommonSearchPresenter(SpinnerCommonView view){
        super(view);

    }

    public void setModel(BaseSearchModel model){
        mModel=model;
    }

    @Override
    public void httpClientSuccess(MyJsonResponse response) {
        // Replies that arrive after isFinish is set are ignored, so a finished screen is not
        // updated.
        if (isFinish)
            return;
        String data=response.data;
        String message=response.message;
        if (data==null||data.isEmpty()){
            mView.showLoadFailMsg(message);
        }else {
            List<Map<String,String>> mapList= JSON.parseObject(data, new TypeReference<List<Map<String,String>>>(){});//json转换成map
            if (mapList.size()>0){
                // Rows go to the table only when there is at least one; an empty array shows 无数据
                // instead.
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
