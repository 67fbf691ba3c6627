/*
 * Base for models that fetch content for a condition of type T, holding the HttpClient listener
 * given at construction for subclasses to use in getContents.
 */
package com.dralatec.mobilereport.MVP.Base;

import com.dralatec.mobilereport.http.HttpClient;

public abstract class BaseSearchModel<T> {
    protected HttpClient.HttpClientListener mListener;
    public BaseSearchModel(HttpClient.HttpClientListener listener) {
        mListener = listener;
    }
    public abstract void getContents(T condition);
}
