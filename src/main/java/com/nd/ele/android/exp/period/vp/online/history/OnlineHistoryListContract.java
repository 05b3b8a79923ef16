/*
 * Sets out the MVP contract for the online exam history list. The View receives pages of session
 * and marking pairs and shows loading, empty and error states. The Presenter responds to
 * pull-to-refresh and load-more requests.
 */
package com.nd.ele.android.exp.period.vp.online.history;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.ResultUserExamSession;
import com.nd.ele.android.exp.data.model.UserPaperMark;
import com.nd.ele.android.exp.data.model.zip.ZipContainer;

import java.util.List;

/**
 * 在线考试历史成绩Contract
 */
public interface OnlineHistoryListContract {

    interface View extends BaseView<Presenter> {

        void addHistoryList(List<ZipContainer<ResultUserExamSession, UserPaperMark>> results);

        /**
         * Used for a first page or a refresh, replacing every row already shown.
         */
        void addHistoryListAndClearOld(List<ZipContainer<ResultUserExamSession, UserPaperMark>> results);

        /**
         * Toggles the load-more state on its own, separately from the full-page loading indicator.
         */
        void setLoadingMoreIndicator(boolean active);

        void setLoadingIndicator(boolean active);

        void showEmpty();

        void showErrorIndicator(Throwable e);
    }

    interface Presenter extends BasePresenter {

        void onRefreshing();

        /**
         * The caller passes how many items it already holds, so the presenter can work out which
         * page to fetch next.
         */
        void onLoadingMore(int currentItemCount);
    }
}
