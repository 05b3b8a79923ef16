package com.nd.ele.android.exp.core.extra.more;

import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * Contract between the "more" dialog of the player and its presenter.
 */
public interface MoreOperateContract {

    interface View extends BaseView<Presenter> {
    }

    interface Presenter {

        /**
         * 标记或取消标记一题
         */
        void handleMarkClick(ProblemContext problemContext, boolean marked, int position);
    }
}
