package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.questionnaire.PagerResultEsResourceVo;
import com.nd.ele.android.exp.data.model.questionnaire.ResourceQuery;

import retrofit.http.Body;
import retrofit.http.POST;
import rx.Observable;

/**
 * The resource channel: searches the resources (questionnaires) a query names.
 */
public interface ChannelApi {

    @POST("/v1/resources/actions/query")
    Observable<PagerResultEsResourceVo> queryResource(@Body ResourceQuery resourceQuery);
}
