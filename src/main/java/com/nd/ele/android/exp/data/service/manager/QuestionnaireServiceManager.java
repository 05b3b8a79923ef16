/*
 * Forwards questionnaire create, read, update and delete calls to the questionnaire service API
 * obtained from BaseManager, returning that API's Observable of QuestionnaireVo unchanged. It
 * holds no state and adds no checks, so a null id or param is passed to the API as is.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.questionnaire.QuestionnaireParam;
import com.nd.ele.android.exp.data.model.questionnaire.QuestionnaireVo;
import com.nd.ele.android.exp.data.service.DataLayer;

import rx.Observable;

public class QuestionnaireServiceManager extends BaseManager implements DataLayer.QuestionnaireServiceService {
    @Override
    public Observable<QuestionnaireVo> createQuestionnaire(QuestionnaireParam param) {
        return getQuestionnaireServiceApi().createQuestionnaire(param);
    }

    /**
     * The id selects the questionnaire, and param carries the same QuestionnaireParam shape that
     * create uses.
     */
    @Override
    public Observable<QuestionnaireVo> updateQuestionnaire(String questionnaireId, QuestionnaireParam param) {
        return getQuestionnaireServiceApi().updateQuestionnaire(questionnaireId,param);
    }

    @Override
    public Observable<QuestionnaireVo> getQuestionnaire(String questionnaireId) {
        return getQuestionnaireServiceApi().getQuestionnaire(questionnaireId);
    }

    /**
     * Delete also emits a QuestionnaireVo, as declared by the API it forwards to.
     */
    @Override
    public Observable<QuestionnaireVo> deleteQuestionnaire(String questionnaireId) {
        return getQuestionnaireServiceApi().deleteQuestionnaire(questionnaireId);
    }
}
