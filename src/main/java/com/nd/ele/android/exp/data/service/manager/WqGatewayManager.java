/*
 * Implements DataLayer's wrong-question gateway service by forwarding each call to the
 * WqGatewayApi obtained from BaseManager. The one method with logic of its own is
 * getWrongQuestionsStat, which substitutes the current user's id when none is supplied. All other
 * methods pass their arguments through unchanged.
 */
package com.nd.ele.android.exp.data.service.manager;

import android.text.TextUtils;

import com.nd.ele.android.exp.data.model.Result;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.wq.Chapter;
import com.nd.ele.android.exp.data.model.wq.Knowledge;
import com.nd.ele.android.exp.data.model.wq.PagerResultWrongQuestion;
import com.nd.ele.android.exp.data.model.wq.QuestionQueryParam;
import com.nd.ele.android.exp.data.model.wq.QuestionTags;
import com.nd.ele.android.exp.data.model.wq.UserExamSessionForSimilarParam;
import com.nd.ele.android.exp.data.model.wq.UserExamSessionForWrongRedoParam;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionContent;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionInfo;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

public class WqGatewayManager extends BaseManager implements DataLayer.WqGatewayService {
    public WqGatewayManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Chapter> getCourseChapters(String courseId, String component) {
        return getWqGatewayApi().getCourseChapters(courseId, component);
    }

    @Override
    public Observable<Chapter> getMaterialChapters(String materialId, String component) {
        return getWqGatewayApi().getMaterialChapters(materialId, component);
    }

    @Override
    public Observable<PagerResultWrongQuestion> getWrongQuestions(QuestionQueryParam queryParam) {
        return getWqGatewayApi().getWrongQuestions(queryParam);
    }

    @Override
    public Observable<QuestionTags> getWrongQuestionsStat(String component, String userId, String[] tagTypes) {
        // TextUtils.isEmpty is true for both null and "", so either falls back to
        // UcManagerUtil.getUserId(); any non-empty id is sent as given.
        if (TextUtils.isEmpty(userId)) {
            userId = UcManagerUtil.getUserId();
        }
        // The String[] fills the API method's varargs parameter as it is, so an empty or null
        // array reaches Retrofit without any check here.
        return getWqGatewayApi().getWrongQuestionsStat(component, userId, tagTypes);
    }

    @Override
    public Observable<UserExamSession> getWronRedoExamSession(UserExamSessionForWrongRedoParam param) {
        return getWqGatewayApi().getWronRedoExamSession(param);
    }

    @Override
    public Observable<UserExamSession> getSimilarExamSession(UserExamSessionForSimilarParam param) {
        return getWqGatewayApi().getSimilarExamSession(param);
    }

    @Override
    public Observable<WrongQuestionContent> getWrongQuestionContent(String wrongQuestionId,
                                                                    String component) {
        return getWqGatewayApi().getWrongQuestionContent(wrongQuestionId, component);
    }

    @Override
    public Observable<Knowledge> getKnowledge(String courseId, String component) {
        return getWqGatewayApi().getKnowledge(courseId, component);
    }

    @Override
    public Observable<List<WrongQuestionInfo>> getWrongQuestionInfo(long userId,
                                                                    List<String> questionIds) {
        // userId is a long here, unlike the String id in getWrongQuestionsStat, and no fallback to
        // the current user applies. It is written into the path, so 42 gives
        // /v1/wrong_questions/users/42.
        return getWqGatewayApi().getWrongQuestionInfo(userId, questionIds);
    }

    @Override
    public Observable<Result> getUserAnswerResult(String userExamSessionId, long userLatestAnswerTime) {
        // The primitive long time is always included in the query, even when it is 0.
        return getWqGatewayApi().getUserAnswerResult(userExamSessionId, userLatestAnswerTime);
    }
}
