package com.nd.ele.android.barrier.main.vp.map;

import com.nd.ele.android.barrier.main.vp.base.presenter.BaseBarrierPresenter;
import com.nd.ele.android.barrier.main.vp.base.view.BaseBarrierView;

/**
 * The barrier map: its H5 map of levels, and the answer session a level's start opens.
 */
public interface BarrierMapContract {

    interface View extends BaseBarrierView {

        void setLoadingIndicator(boolean active);

        void setFloatLoadingIndicator(boolean active);

        void showErrorIndicator(Throwable throwable);

        void showH5Barrier(String projectCode);

        void toAnswer(String levelId, String sessionId);

        void showToast(String message);
    }

    interface Presenter<V extends BaseBarrierView> extends BaseBarrierPresenter<V> {

        void getProjectCode();

        void createSession(String levelId, String examId);
    }
}
