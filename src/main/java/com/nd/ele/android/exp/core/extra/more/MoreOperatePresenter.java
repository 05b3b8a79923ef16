/*
 * Marks or unmarks a quiz. The flag is written onto that quiz's answer, which is created if
 * missing; the answer is flagged as changed, and an event asks the answer card to redraw.
 */
package com.nd.ele.android.exp.core.extra.more;

import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * 标记一题：标记记在该题的答案上，随答案一起提交，答题卡随之刷新
 */
class MoreOperatePresenter implements MoreOperateContract.Presenter {

    private static final String TAG = "MoreOperatePresenter";

    private final MoreOperateContract.View mView;
    private final MoreOperateDialogFragment.Config mConfig;
    private final BaseSchedulerProvider mSchedulerProvider;

    MoreOperatePresenter(MoreOperateContract.View view, MoreOperateDialogFragment.Config config,
                         BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mConfig = config;
        mSchedulerProvider = schedulerProvider;
    }

    @Override
    public void handleMarkClick(ProblemContext problemContext, boolean marked, int position) {
        // Without a context nothing is written; only an error is logged.
        if (problemContext == null) {
            ExpLog.e(TAG, "problemContext is null.");
            return;
        }
        // Creating the answer lets an unanswered quiz still carry a mark; updateDataChange then
        // records the change on that answer.
        Answer answer = problemContext.getUserAnswerIfNullCreate(position);
        answer.setMark(marked);
        answer.updateDataChange();
        EventBus.postEvent("ele.exp.core.REFRESH_ANSWER_CARD");
    }
}
