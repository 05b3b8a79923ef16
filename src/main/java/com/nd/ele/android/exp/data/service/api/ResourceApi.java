package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.RefPath;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import rx.Observable;

/**
 * The resource gateway: papers, the stems and the actions (answers, analyses) of questions, and the base of
 * the resources' files (built on ExpDataConfig's resource url).
 */
public interface ResourceApi {

    @POST("/v1/papers/actions/batch_get")
    Observable<List<Paper>> getPapers(@Body List<String> paperIds);

    @POST("/v1/questions/stems/actions/batch_get")
    Observable<List<Question>> getQuestionStemList(@Body List<String> questionIds);

    @POST("/v1/questions/actions/batch_get")
    Observable<List<Question>> getQuestionActionList(@Body List<String> questionIds);

    @GET("/v1/ref_path")
    Observable<RefPath> getRefPath();
}
