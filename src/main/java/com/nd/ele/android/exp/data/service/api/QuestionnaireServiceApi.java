/*
 * Retrofit interface that creates, updates, reads and deletes questionnaires using the REST verbs
 * on one resource path. Create and update send a QuestionnaireParam body. Every call yields a
 * QuestionnaireVo as an rx Observable.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.questionnaire.QuestionnaireParam;
import com.nd.ele.android.exp.data.model.questionnaire.QuestionnaireVo;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import rx.Observable;

/**
 * The questionnaire service: a user's questionnaires, created, changed, read and deleted.
 */
public interface QuestionnaireServiceApi {

    /**
     * Must equal the {questionnaire_id} placeholder in the paths below, or Retrofit rejects the
     * method.
     */
    String QUESTIONNAIRE_ID = "questionnaire_id";

    @POST("/v1/questionnaires")
    Observable<QuestionnaireVo> createQuestionnaire(@Body QuestionnaireParam param);

    /**
     * Takes both the id in the path and the full param body; create has no id because the path has
     * no placeholder.
     */
    @PUT("/v1/questionnaires/{questionnaire_id}")
    Observable<QuestionnaireVo> updateQuestionnaire(@Path(QUESTIONNAIRE_ID) String questionnaireId,
                                                    @Body QuestionnaireParam param);

    @GET("/v1/questionnaires/{questionnaire_id}")
    Observable<QuestionnaireVo> getQuestionnaire(@Path(QUESTIONNAIRE_ID) String questionnaireId);

    @DELETE("/v1/questionnaires/{questionnaire_id}")
    Observable<QuestionnaireVo> deleteQuestionnaire(@Path(QUESTIONNAIRE_ID) String questionnaireId);
}
