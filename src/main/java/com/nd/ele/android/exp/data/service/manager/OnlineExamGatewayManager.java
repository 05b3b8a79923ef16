/*
 * Implements DataLayer's online exam gateway service by forwarding to the OnlineExamGatewayApi
 * obtained from BaseManager. Three methods reach the same result_and_question_marks route and
 * differ only in their query values and in the model the response is parsed into. The two strategy
 * methods fix question_mark_only to true and pass a null latest answer time, which Retrofit leaves
 * out of the URL.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.ContinuePrepare;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.Prepare;
import com.nd.ele.android.exp.data.model.ResultUserExamSession;
import com.nd.ele.android.exp.data.model.period.OnlineAnalysisStrategy;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetail;
import com.nd.ele.android.exp.data.model.period.OnlineResultAndQuestionMark;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSessionInfo;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndExam;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndQuestionMark;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

public class OnlineExamGatewayManager extends BaseManager implements DataLayer.OnlineExamGatewayService {
    public OnlineExamGatewayManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public Observable<ActionRules> actionRules(String onlineExamId, String actions) {
        return getOnlineExamGatewayApi().actionRules(onlineExamId, actions);
    }

    @Override
    public Observable<OnlineExamDetail> getOnlineExamDetail(String onlineExamId) {
        return getOnlineExamGatewayApi().getOnlineExamDetail(onlineExamId);
    }

    @Override
    public Observable<ContinuePrepare> getContinuePrepare(String userExamSessionId) {
        return getOnlineExamGatewayApi().getContinuePrepare(userExamSessionId);
    }

    @Override
    public Observable<Prepare> getPrepare(String periodicExamSessionId) {
        return getOnlineExamGatewayApi().getPrepare(periodicExamSessionId);
    }

    @Override
    public Observable<PeriodicResultAndExam> getResultAndExam(String userExamSessionId, Long userLatestAnswerTime) {
        // userLatestAnswerTime is a nullable Long, and a null value is dropped from the query
        // rather than sent.
        return getOnlineExamGatewayApi().getResultAndExam(userExamSessionId, userLatestAnswerTime);
    }

    @Override
    public Observable<PeriodicResultAndQuestionMark> getResultAndQuestionMark(String userExamSessionId, Long userLatestAnswerTime, int size) {
        // Same route as the two strategy methods below, but without question_mark_only, and the
        // caller chooses both the time and the size.
        return getOnlineExamGatewayApi().getResultAndQuestionMark(userExamSessionId, userLatestAnswerTime, size);
    }

    @Override
    public Observable<OnlineResultAndQuestionMark> getQuestionMarkAndAnalysisStrategy(String userExamSessionId, int groupCount) {
        // Sends question_mark_only=true and the caller's groupCount as size, with no
        // user_latest_answer_time; for example, a groupCount of 10 gives size=10.
        return getOnlineExamGatewayApi().getQuestionMarkAndAnalysisStrategy(userExamSessionId, null, true, groupCount);
    }

    @Override
    public Observable<OnlineAnalysisStrategy> getAnalysisStrategy(String userExamSessionId) {
        // Same request shape as getQuestionMarkAndAnalysisStrategy, but with size fixed to 1 and
        // the response parsed into OnlineAnalysisStrategy instead.
        return getOnlineExamGatewayApi().getAnalysisStrategy(userExamSessionId, null, true, 1);
    }

    @Override
    public Observable<List<PeriodicExamSessionInfo>> getPeriodicExamSessionInfos(String onlineExamId) {
        return getOnlineExamGatewayApi().getPeriodicExamSessionInfos(onlineExamId);
    }

    @Override
    public Observable<PagerContainer<ResultUserExamSession>> getPeriodicExamSessionList(String onlineExamId, int page, int size) {
        // page and size pass through unchanged; this route names them page and size, not the
        // $offset and $limit keys of the answer and mark APIs.
        return getOnlineExamGatewayApi().getPeriodicExamSessionList(onlineExamId, page, size);
    }

}
