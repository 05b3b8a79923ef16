/*
 * Contract of the barrier list. The presenter loads a business course's or a train's barriers, and
 * the view turns loading on or off, then shows either the list or the error.
 */
package com.nd.ele.android.barrier.main.vp.list;

import com.nd.ele.android.barrier.data.model.Barrier;
import com.nd.ele.android.barrier.main.vp.base.presenter.BaseBarrierPresenter;
import com.nd.ele.android.barrier.main.vp.base.view.BaseBarrierView;

import java.util.List;

/**
 * The barriers of a business course or a train.
 */
public interface BarrierListContract {

    interface View extends BaseBarrierView {

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(Throwable throwable);

        void showBarriers(List<Barrier> barriers);
    }

    interface Presenter<V extends BaseBarrierView> extends BaseBarrierPresenter<V> {

        void loadCourseBarriers(String businessCourseId, int userStudyProgress);

        void loadTrainBarriers(String trainId);
    }
}
