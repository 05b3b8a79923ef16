/*
 * Implements DataLayer's mark service by handing each call straight to the MarkApi obtained from
 * BaseManager. The paged search is the only method that adds an argument of its own, a fixed
 * $result value.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.UserPaperMark;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

public class MarkManager extends BaseManager implements DataLayer.MarkService {
    public MarkManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<UserQuestionMark> getUserQuestionMark(String sessionId, String questionId,
                                                            long userLastAnswerTime) {
        return getMarkApi().getUserQuestionMark(sessionId, questionId, userLastAnswerTime);
    }

    @Override
    public Observable<PagerContainer<UserQuestionMark>> getUserQuestionMarkSearch(String filter,
                                                                                  int offset, int limit) {
        // Unlike AnswerManager's paged call, there is no $order to fill here, and "pager" is
        // always passed for $result.
        return getMarkApi().getUserQuestionMarkSearch(filter, offset, limit, "pager");
    }

    @Override
    public Observable<List<UserPaperMark>> getUserPaperMarks(List<String> sessionsIds) {
        // The ids go into the request body, so a long list does not lengthen the URL.
        return getMarkApi().getUserPaperMarks(sessionsIds);
    }
}
