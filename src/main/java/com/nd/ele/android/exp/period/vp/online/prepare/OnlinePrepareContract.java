/*
 * Declares the view and presenter pair for a screen that prepares an online exam. The presenter
 * loads the exam detail and the mark and analysis strategy, then drives the view. It toggles the
 * price, discount, membership and enrollment panels, the bottom response button, the analyse and
 * wrong-question buttons, and the answer card. The view gives the presenter its host Activity and
 * shows refresh, loading and error states, while the presenter handles button clicks and
 * enrollment refreshes. Only code in this package can reach the pair, since the outer interface
 * has no public modifier.
 */
package com.nd.ele.android.exp.period.vp.online.prepare;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetail;
import com.nd.ele.android.exp.period.vp.online.result.ResultAnswerCardInfo;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

/*package*/ interface OnlinePrepareContract {
    interface View extends BaseView<Presenter> {

        void showPriceInfoView(boolean isShow);

        void showDiscountInfoView(boolean isShow);

        void showVipInfoView(boolean isShow);

        void showEnrollInfoView(boolean isShow);

        void showCart(boolean isShow);

        /** 收费类型 免费类型 */
        void setPriceType(boolean isPrice);

        void showToast(String msg);

        void showResponseBtnFragment();

        void setResponseBtnContent(String content, boolean isShowArrow);

        /**
         * Overload that passes a start time along with the button text and the arrow flag.
         */
        void setResponseBtnContent(String content, String startTime, boolean isShowArrow);

        void setResponseBtnEnable(boolean isEnable);

        void setEnrollBtn(Fragment fragment);

        void showPayinfoDivider(boolean isShow);

        void setIsRefreshByResume(boolean isRefresh);

        Activity getActivity();

        void setRefreshing(boolean isRefresh);

        void setLoadingIndicator(boolean isRefresh);

        void showErrorIndicator(Throwable throwable);

        void goResponse();

        /**
         * The pass state arrives as a String, not a boolean.
         */
        void showAnalyseBtn(String isPass);

        void dismissAnalyseBtn();

        void showResponseLoading(boolean isShow);

        void showWrongQuestionBtn(boolean isShow);

        void showAnswerCard(List<ResultAnswerCardInfo> resultAnswerInfos, boolean isShowQuestionScore);

        void refreshView(OnlineExamDetail examDetail);
    }

    /**
     * Exam name and id getters let the view read what the presenter has loaded, without keeping
     * its own copy.
     */
    interface Presenter extends BasePresenter {
        String getExamName();

        String getExamId();

        void getOnlineExamDetail();

        void getQuestionMarkAndAnalysisStrategy(String examId, boolean isCaShowWrongQuestion);

        void refreEnrollBtn();

        void setResponseStatue(OnlineExamDetail onlineExamDetail);

        void refreshEnrollInfo(MapScriptable mapScriptable);

        void getAnalysisStrategy(String examName);

        void clickResponseBtn();

        int getPassModel();
    }
}
