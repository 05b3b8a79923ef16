package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.CsUploadParam;
import com.nd.ele.android.exp.data.model.questionnaire.QuestionnaireDetailVo;
import com.nd.ele.android.exp.data.model.questionnaire.QuestionnaireResultVo;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * The questionnaire gateway: a questionnaire's detail, a session's result, the rules of an action and the
 * content service's upload session (built on ExpDataConfig's questionnaire gateway url).
 */
public interface QuestionnaireGatewayApi {

    @GET("/v1/questionnaires/{questionnaire_id}/detail")
    Observable<QuestionnaireDetailVo> getQuestionnaireDetail(@Path("questionnaire_id") String questionnaireId);

    @GET("/v1/user_exam_sessions/{session_id}/questionnaire_result")
    Observable<QuestionnaireResultVo> getQuestionnaireResult(@Path("session_id") String sessionId);

    @GET("/v1/questionnaires/{questionnaire_id}/action_rules")
    Observable<ActionRules> getActionRules(@Path("questionnaire_id") String questionnaireId,
                                           @Query("action_type") String actionType);

    @GET("/v1/cs/upload_param")
    Observable<CsUploadParam> getCsUploadParam();
}
