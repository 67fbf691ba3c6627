/*
 * Search model that passes a BoughtUndoParam to HttpClient.getBoughtUndoQuery; the reply goes to
 * the listener given to the constructor, which the base class holds as mListener.
 */
package com.dralatec.mobilereport.MVP.model;

import com.dralatec.mobilereport.MVP.Base.BaseSearchModel;
import com.dralatec.mobilereport.MVP.entity.BoughtUndoParam;
import com.dralatec.mobilereport.http.HttpClient;

public class BuyoutLiftModel extends BaseSearchModel<BoughtUndoParam> {

    public BuyoutLiftModel(HttpClient.HttpClientListener listener){
        super(listener);
    }
    public void getContents(BoughtUndoParam param) {
        HttpClient.getBoughtUndoQuery(param,mListener);
    }
}
