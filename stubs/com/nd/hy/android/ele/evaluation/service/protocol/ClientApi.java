// Stand-in for a class of the e-learning evaluation module (com.nd.hy.android.ele.evaluation) absent from the sources,
// written from its callers.
package com.nd.hy.android.ele.evaluation.service.protocol;

import com.nd.hy.android.ele.evaluation.model.CreateEvaulationContent;
import com.nd.hy.android.ele.evaluation.model.EvaluationResult;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import rx.Observable;

/**
 * Retrofit 1 endpoints of the evaluation server: a target's evaluations page by page, and a new evaluation.
 */
public interface ClientApi {

    @GET("/v1/appraises")
    Observable<EvaluationResult> getEvaluations(@Query("target_id") String targetId, @Query("page") int pageIndex,
                                                @Query("size") int pageSize, @Query("custom_id") String customId,
                                                @Query("custom_type") String customType);

    @POST("/v1/appraises")
    Observable<CreateEvaulationContent> createEvaluation(@Body CreateEvaulationContent content);
}
