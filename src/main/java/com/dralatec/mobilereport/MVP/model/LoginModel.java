/*
 * Holds no state: each call takes its own listener and forwards it, with login parameters or a
 * version-info request, to HttpClient.
 */
package com.dralatec.mobilereport.MVP.model;

import com.dralatec.mobilereport.MVP.entity.LoginParam;
import com.dralatec.mobilereport.http.HttpClient;

public class LoginModel {

    public void loadDbList(LoginParam param,HttpClient.HttpClientListener listener) {
        HttpClient.appLogin(param, listener);
    }
    public void getUpdateInfo(HttpClient.HttpClientListener listener) {
        HttpClient.getVersionInfo(listener);
    }

}
