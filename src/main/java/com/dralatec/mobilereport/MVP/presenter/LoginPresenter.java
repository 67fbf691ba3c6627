/*
 * Login presenter that asks LoginModel for the database list and for update version data, each
 * through its own anonymous listener, and passes the parsed result or a failure message to
 * LoginView. Unlike the other presenters it is not a listener itself. Each call to getDbList or
 * getUpdataInfo sends one request, and its reply goes only to the view.
 */
package com.dralatec.mobilereport.MVP.presenter;

import com.alibaba.fastjson.JSON;
import com.dralatec.mobilereport.MVP.entity.LoginItem;
import com.dralatec.mobilereport.MVP.entity.LoginParam;
import com.dralatec.mobilereport.MVP.entity.VersionInfo;
import com.dralatec.mobilereport.MVP.model.LoginModel;
import com.dralatec.mobilereport.MVP.view.LoginView;
import com.dralatec.mobilereport.common.MyJsonResponse;
import com.dralatec.mobilereport.http.HttpClient;

import java.util.List;

public class LoginPresenter {

    private LoginModel mModel;
    private LoginView mLoginView;
    public LoginPresenter(LoginView loginview){
        mModel = new LoginModel();
        this.mLoginView = loginview;
    }

    /**
     * 获取选择的DB数据库列表
     */
    public void getDbList(LoginParam param) {
        mModel.loadDbList(param, new HttpClient.HttpClientListener() {
            @Override
            public void httpClientSuccess(MyJsonResponse responseData) {
                String data = responseData.data;
                String message = responseData.message;
                if (data == null || data.isEmpty()){
                    // A missing payload shows the server message and no list.
                    mLoginView.showLoadFailMsg(message);
                }else {
                    // The whole payload is read as a single LoginItem object, not as a list.
                    LoginItem item = JSON.parseObject(data, LoginItem.class);
                    mLoginView.showDbList(item);
                }
            }
            @Override
            public void httpClientError(String error) {
                mLoginView.showLoadFailMsg(error);
            }
        });
    }

    /**
     * 获取升级版本版本号
     */
    public void getUpdataInfo(){
        mModel.getUpdateInfo(new HttpClient.HttpClientListener() {
            @Override
            public void httpClientSuccess(MyJsonResponse response) {
                String data = response.data;
                String message = response.message;
                // An empty payload or version list shows the server message, the same as a failure.
                if (data == null || data.isEmpty() || JSON.parseArray(data).isEmpty()){
                    mLoginView.showLoadFailMsg(message);
                }else {
                    // The array is parsed a second time into typed entries. Only the first
                    // VersionInfo is passed on to detectVersion, and later entries are ignored.
                    List<VersionInfo> versionInfos = JSON.parseArray(data, VersionInfo.class);
                    VersionInfo versionInfo = versionInfos.get(0);
                    mLoginView.detectVersion(versionInfo);
                }
            }
            @Override
            public void httpClientError(String errorMsg) {
                    mLoginView.showLoadFailMsg(errorMsg);
            }
        });
    }
}
