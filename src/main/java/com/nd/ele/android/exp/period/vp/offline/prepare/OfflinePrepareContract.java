/*
 * Pairs a presenter with a view for the offline exam preparation screen. The presenter loads the
 * exam detail and access rules, then drives the view through loading, error, content, response
 * button and enroll/payment info calls. The view supplies the Activity that the presenter needs
 * for strings, navigation and finishing.
 */
package com.nd.ele.android.exp.period.vp.offline.prepare;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetail;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

interface OfflinePrepareContract {
    interface Presenter extends BasePresenter {
        /**
         * 获取考试详情
         */
        void getOnlineExamDetail();

        /**
         * In the shown presenter this ignores its argument and always sets the offline exam button
         * label.
         */
        void setResponseStatue(OnlineExamDetail onlineExamDetail);

        String getExamId();

        String getExamName();

        int getPassModel();

        void refreEnrollBtn();

        void refreshEnrollInfo(MapScriptable mapScriptable);
    }

    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean active);

        void showErrorIndicator(Throwable throwable);

        void refreshView(OnlineExamDetail onlineExamDetail);

        /**
         * The presenter uses this overload for a finished exam, passing a null hint and false for
         * sharing.
         */
        void setResponseBtnContent(String content, String hintMessage, boolean shareToWorld);

        /**
         * The presenter passes the offline exam label here as the hint text, with sharing off.
         */
        void setResponseBtnContent(String hintMessage, boolean shareToWorld);

        /**
         * @param isBtnEnable 是否可点击
         */
        void setResponseBtnEnable(boolean isBtnEnable);


        void showToast(String message);

        Activity getActivity();

        void showResponseLoading(boolean showResponseLoading);

        /**
         * Receives the enroll button fragment built by EnrollUtils; showResponseBtnFragment is the
         * alternative used when no enrollment is needed.
         */
        void setEnrollBtn(Fragment fragment);

        void showResponseBtnFragment();

        void showCart(boolean isShow);

        void showPriceInfoView(boolean isShow);

        void showDiscountInfoView(boolean isShow);

        void showVipInfoView(boolean isShow);

        void showPayinfoDivider(boolean isShow);

        void showEnrollInfoView(boolean isShow);

        /**
         * The presenter only ever passes false, since it calls this only when pay info is shown.
         */
        void setPriceType(boolean b);

        void setIsRefreshByResume(boolean b);

        void setRefreshing(boolean isRefreshing);
    }
}
