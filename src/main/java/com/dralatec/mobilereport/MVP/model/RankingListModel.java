/*
 * Sends the profit rank query by handing the ProfitRankParam to HttpClient.getProfitRank with
 * mListener from BaseSearchModel, which receives the reply.
 */
package com.dralatec.mobilereport.MVP.model;

import com.dralatec.mobilereport.MVP.Base.BaseSearchModel;
import com.dralatec.mobilereport.MVP.entity.ProfitRankParam;
import com.dralatec.mobilereport.http.HttpClient;

public class RankingListModel extends BaseSearchModel<ProfitRankParam> {

    public RankingListModel(HttpClient.HttpClientListener httpClientListener) {
        super(httpClientListener);
    }

    @Override
    public void getContents(ProfitRankParam profitRankParam) {
        HttpClient.getProfitRank(profitRankParam, mListener);
    }
}
