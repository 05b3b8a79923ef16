/*
 * Declares the Retrofit endpoints for search, each returning an RxJava Observable that delivers
 * the decoded response or an error. One GET fetches a page of results from query parameters. Three
 * POSTs send a query object as the request body and return grouped results, a paged result and
 * channel resources.
 */
package com.nd.hy.ele.android.search.request;

import com.nd.hy.ele.android.search.module.ChannelResourceFind;
import com.nd.hy.ele.android.search.module.ChannelResourceFindResult;
import com.nd.hy.ele.android.search.module.EleSearchResult;
import com.nd.hy.ele.android.search.module.PagerResultResource4GlobalVo;
import com.nd.hy.ele.android.search.module.Resource4GlobalGroupQueryVo;
import com.nd.hy.ele.android.search.module.Resource4GlobalGroupVo;
import com.nd.hy.ele.android.search.module.Resource4GlobalQueryVo;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

public interface ClientApi {

    /**
     * The key goes into the URL without URL-encoding because encodeValue is false, so callers must
     * pass it already encoded; page and size are sent as given.
     */
    @GET("/v1/recommends/solrs")
    Observable<List<EleSearchResult>> getSearchResult(@Query(value = "key", encodeValue = false) String key,
                                                      @Query("custom_types") String customTypes, @Query("page") int page,
                                                       @Query("size") int size);

    @POST("/v1/app/search/actions/group")
    Observable<List<Resource4GlobalGroupVo>> getSearchGroup(@Body Resource4GlobalGroupQueryVo groupQueryVo);


    @POST("/v1/app/search/actions/query")
    Observable<PagerResultResource4GlobalVo> querySearchResult(@Body Resource4GlobalQueryVo globalQueryVo);


    @POST("/v2/channels/resources/actions/find")
    Observable<List<ChannelResourceFindResult>> getChannelResourceResult(@Body ChannelResourceFind finds);


}
