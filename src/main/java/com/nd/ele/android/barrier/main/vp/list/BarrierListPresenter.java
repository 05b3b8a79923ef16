/*
 * Presenter that turns either gateway call into a barrier list for the view. Both load methods
 * build the request Observable and pass it to load(). load() switches the view to loading, runs
 * the request on the io scheduler, delivers on the ui scheduler, and registers the subscription so
 * detachView cancels it. Results and errors are dropped if no view is attached by then.
 */
package com.nd.ele.android.barrier.main.vp.list;

import com.nd.ele.android.barrier.data.model.Barrier;
import com.nd.ele.android.barrier.main.vp.base.presenter.BaseBarrierPresenterImpl;
import com.nd.ele.android.mvp.schedulers.BaseSchedulerProvider;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * Loads the barriers of a business course (for the user's study progress) or of a train.
 */
class BarrierListPresenter extends BaseBarrierPresenterImpl<BarrierListContract.View>
        implements BarrierListContract.Presenter<BarrierListContract.View> {

    private final BaseSchedulerProvider mSchedulerProvider;

    BarrierListPresenter(BaseSchedulerProvider schedulerProvider) {
        mSchedulerProvider = schedulerProvider;
    }

    @Override
    public void loadCourseBarriers(String businessCourseId, int userStudyProgress) {
        load(getBusinessCourseGateway().getBarriers(businessCourseId, userStudyProgress));
    }

    @Override
    public void loadTrainBarriers(String trainId) {
        load(getTrainGateway().getBarriers(trainId));
    }

    /**
     * Must be called while a view is attached, since the first line calls getView() without a null
     * check.
     */
    private void load(Observable<List<Barrier>> barriers) {
        getView().setLoadingIndicator(true);
        addSubscription(barriers
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<List<Barrier>>() {
                    @Override
                    public void call(List<Barrier> list) {
                        // The view may have detached between the request and its answer; nothing
                        // is shown then.
                        if (getView() == null) {
                            return;
                        }
                        getView().setLoadingIndicator(false);
                        getView().showBarriers(list);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (getView() != null) {
                            getView().showErrorIndicator(throwable);
                        }
                    }
                }));
    }
}
