/*
 * Declares the two sides of the online result page. The View shows loading, errors, the result,
 * the answer card, toasts and the response and share buttons, and it can close its activity. The
 * Presenter handles the response and share clicks, loads through start, stops loading through
 * unSubscribe, and reports the exam name and pass model.
 */
package com.nd.ele.android.exp.period.vp.online.result;

import android.content.Context;
import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndQuestionMark;
import java.util.List;

/**
 * The OnlineResult page: what its presenter asks of the view and what the view asks of its presenter.
 */
public interface OnlineResultContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(Throwable throwable);

        void refreshView(PeriodicResultAndQuestionMark resultAndQuestionMark);

        /**
         * Takes the list that ResultAnswerCardInfo.generalAnswerCardInfos builds, which has one
         * entry per paper part.
         */
        void showAnswerCard(List<ResultAnswerCardInfo> resultAnswerCardInfos);

        void showResponseLoading(boolean isShow);

        void showToast(String msg);

        void setRefreshing(boolean isRefresh);

        Context getActivity();

        void finishActivity();

        void setBottomBarVisibility(boolean isShow);

        /**
         * A disabled button can still show a title and content, because the enabled flag is passed
         * separately from the text.
         */
        void setResponseBtnContent(String title, String content, boolean isEnable);

        void showShareBtn();

        void showResponseBtnFragment();

        void setResponseBtnVisibility(boolean isShow);

    }

    interface Presenter extends BasePresenter {

        void clickResponse();

        void start();

        String getExamName();

        void clickShareBtn(Context context);

        void unSubscribe();

        int getPassModel();

        /**
         * Takes the same result-and-marks type that refreshView receives, and the button's state
         * reaches the view through setResponseBtnContent and setResponseBtnVisibility.
         */
        void setResponseBtn(PeriodicResultAndQuestionMark resultAndQuestionMark);

    }
}
