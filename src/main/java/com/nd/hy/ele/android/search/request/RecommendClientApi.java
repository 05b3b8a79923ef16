package com.nd.hy.ele.android.search.request;

import com.nd.hy.ele.android.search.module.SearchKeywordVo;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;
import rx.Observable;

/**
 * Retrofit 1 endpoints of the keyword recommendation server (host erecommendkeyword): the search
 * box's placeholder keyword and the recommended keywords of a business type.
 */
public interface RecommendClientApi {

    @GET("/v1/search_keywords/default")
    Observable<SearchKeywordVo> getDefaultKeyWord(@Query("business_type") String businessType);

    @GET("/v1/search_keywords/recommends")
    Observable<List<SearchKeywordVo>> getRecommend(@Query("business_type") String businessType);
}
