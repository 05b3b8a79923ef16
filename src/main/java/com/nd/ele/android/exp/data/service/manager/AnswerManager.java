/*
 * Implements DataLayer's answer service by forwarding each call to the AnswerApi obtained from
 * BaseManager, renaming methods and adding defaults where needed. Only getServerTime does more: it
 * makes a blocking call, rejects a null response and converts the returned time to a long.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.data.exception.ExpBizException;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.ServerTime;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

public class AnswerManager extends BaseManager implements DataLayer.AnswerService {
    public AnswerManager() {
        // Boolean.FALSE unboxes to false, so this print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<UserPaperAnswer> startPaper(String userPaperAnswerId) {
        return getAnswerApi().startPaper(userPaperAnswerId);
    }

    @Override
    public Observable<List<UserAnswerInfo>> putUserAnswers(String userPaperAnswerId,
                                                           String validation,
                                                           List<UserAnswerBody> userAnswerBodys) {
        return getAnswerApi().submitAnswers(userPaperAnswerId, validation, userAnswerBodys);
    }

    @Override
    public Observable<UserPaperAnswer> submitPaper(String userPaperAnswerId) {
        return getAnswerApi().submitPaper(userPaperAnswerId);
    }

    @Override
    public long getServerTime() {
        // This is a blocking request on the caller's thread, so callers must stay off the Android
        // main thread.
        ServerTime serverTime = getAnswerApi().getServerTime();
        // A null response becomes an ExpBizException with a localized message, rather than a
        // NullPointerException in the conversion below.
        if (serverTime == null) {
            throw new ExpBizException(AppContextUtil.getString(R.string.ele_exp_data_server_time_error));
        }
        return TimeUtils.formatLong(serverTime.getTime());
    }

    @Override
    public Observable<UserPaperAnswer> getUserPaperAnswer(String sessionId) {
        return getAnswerApi().getUserPaperAnswer(sessionId);
    }

    @Override
    public Observable<PagerContainer<UserAnswerInfo>> getUserAnswerInfoList(String filter,
                                                                            int offset, int limit) {
        // Retrofit leaves the null $order out of the query, and $result is fixed to "pager", the
        // same value MarkManager's paged search sends.
        return getAnswerApi().getUserAnswerInfoList(filter, offset, limit, null, "pager");
    }
}
