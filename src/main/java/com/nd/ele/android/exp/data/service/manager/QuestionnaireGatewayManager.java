/*
 * Serves the questionnaire-gateway part of DataLayer by passing every call to the questionnaire
 * gateway api from BaseManager and returning its Observable. Detail and action rules are keyed by
 * questionnaire id, and results are keyed by session id.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.CsUploadParam;
import com.nd.ele.android.exp.data.model.questionnaire.QuestionnaireDetailVo;
import com.nd.ele.android.exp.data.model.questionnaire.QuestionnaireResultVo;
import com.nd.ele.android.exp.data.service.DataLayer;

import rx.Observable;

/**
 * The questionnaire gateway, through its api.
 */
public class QuestionnaireGatewayManager extends BaseManager implements DataLayer.QuestionnaireGatewayService {

    @Override
    public Observable<QuestionnaireDetailVo> getQuestionnaireDetail(String questionnaireId) {
        return getQuestionnaireGatewayApi().getQuestionnaireDetail(questionnaireId);
    }

    @Override
    public Observable<QuestionnaireResultVo> getQuestionnaireResult(String sessionId) {
        return getQuestionnaireGatewayApi().getQuestionnaireResult(sessionId);
    }

    /**
     * The questionnaire id and action type are forwarded together, and neither is checked for null
     * here.
     */
    @Override
    public Observable<ActionRules> getActionRules(String questionnaireId, String actionType) {
        return getQuestionnaireGatewayApi().getActionRules(questionnaireId, actionType);
    }

    /**
     * Takes no argument, so the upload parameters do not depend on any questionnaire or session.
     */
    @Override
    public Observable<CsUploadParam> getCsUploadParam() {
        return getQuestionnaireGatewayApi().getCsUploadParam();
    }
}
