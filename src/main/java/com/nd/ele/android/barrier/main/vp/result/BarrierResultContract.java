/*
 * Pairs the result screen's view and presenter: the presenter fetches the project domain and
 * creates exam sessions, then reports back through the loading, error, toast, H5 and
 * answer-navigation calls on the view.
 */
package com.nd.ele.android.barrier.main.vp.result;

import com.nd.ele.android.barrier.main.vp.base.presenter.BaseBarrierPresenter;
import com.nd.ele.android.barrier.main.vp.base.view.BaseBarrierView;

public interface BarrierResultContract {

    interface View extends BaseBarrierView {

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(Throwable throwable);

        void showToast(String message);

        /**
         * 进入答题界面
         *
         * @param barrierId     关卡ID
         * @param userExamSessionId 用户考试ID
         */
        void toAnswer(String barrierId, String userExamSessionId);

        /**
         * 显示H5结果页面
         *
         */
        void showH5Result(String projectCode);
    }

    /**
     * Generic over the view type; BarrierResultPresenter binds it to BarrierResultContract.View.
     */
    interface Presenter<V extends BaseBarrierView> extends BaseBarrierPresenter<V> {
        /**
         * 获取项目正式域名
         */
        void getProjectCode();

        /**
         * 创建用户考试
         *
         * @param barrierId 关卡ID
         * @param examId    试卷ID
         */
        void createSession(String barrierId, String examId);
    }
}
