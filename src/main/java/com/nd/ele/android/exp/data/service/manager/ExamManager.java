/*
 * Serves the exam-service part of DataLayer by handing each call to the exam api from BaseManager.
 * No request is built and no result is changed here, so each caller receives the api's own
 * Observable.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.service.DataLayer;

import rx.Observable;

/**
 * The exam service's answer sessions, through its api.
 */
public class ExamManager extends BaseManager implements DataLayer.ExamService {

    @Override
    public Observable<UserExamSession> createUserExamSession(String examId) {
        return getExamApi().createUserExamSession(examId);
    }

    /**
     * This overload also sends a paper strategy, while the one-argument form above sends only the
     * exam id.
     */
    @Override
    public Observable<UserExamSession> createUserExamSession(String examId, ExamPaperStrategy strategy) {
        return getExamApi().createUserExamSession(examId, strategy);
    }

    @Override
    public Observable<UserExamSession> getUserExamSession(String sessionId, long userId) {
        return getExamApi().getUserExamSession(sessionId, userId);
    }

    /**
     * The page number, page size and sort text reach the api exactly as given, and nothing here
     * checks their ranges.
     */
    @Override
    public Observable<PagerContainer<UserExamSession>> getUserExamSessionList(String sessionId, int currentPage,
                                                                              int itemsPerPage, String sorts) {
        return getExamApi().getUserExamSessionList(sessionId, currentPage, itemsPerPage, sorts);
    }
}
