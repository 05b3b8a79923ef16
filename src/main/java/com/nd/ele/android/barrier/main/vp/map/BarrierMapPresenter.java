/*
 * Drives the map fragment. getProjectCode reads the synced project domain on the io scheduler and
 * hands it to the view on the ui scheduler, which either shows an error or loads the map.
 * createSession asks the exam service for a new user exam session and, on success, sends the view
 * to the answer screen with the level id and the new session id. Both results and errors are
 * delivered on the ui scheduler, and each subscription is registered through addSubscription.
 */
package com.nd.ele.android.barrier.main.vp.map;

import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.barrier.data.model.UserExamSession;
import com.nd.ele.android.barrier.main.vp.base.presenter.BaseBarrierPresenterImpl;
import com.nd.ele.android.mvp.schedulers.BaseSchedulerProvider;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.ele.common.widget.model.CommonBizException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func0;

class BarrierMapPresenter extends BaseBarrierPresenterImpl<BarrierMapContract.View> implements BarrierMapContract
        .Presenter<BarrierMapContract.View> {
    /**
     * Supplies the io and ui schedulers used by both requests.
     */
    private final BaseSchedulerProvider mSchedulerProvider;

    BarrierMapPresenter(BaseSchedulerProvider schedulerProvider) {
        mSchedulerProvider = schedulerProvider;
    }

    @Override
    public void getProjectCode() {
        // The loading view stays up until the page load succeeds or fails, or until the fail view
        // replaces it.
        getView().setLoadingIndicator(true);
        // defer delays the getSyncProjectDomain call until subscription, so it runs on the io
        // scheduler and not on the calling thread.
        Subscription subscription = Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                return Observable.just(ElearningConfigs.getSyncProjectDomain());
            }
        })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String projectCode) {
                        // Null or empty text counts as failure and shows the fail view, whose
                        // retry calls this method again.
                        if (TextUtils.isEmpty(projectCode)) {
                            String errorStr = AppContextUtil.getString(R.string.ele_bar_data_get_data_error);
                            getView().showErrorIndicator(new CommonBizException(errorStr));
                            return;
                        }
                        getView().showH5Barrier(projectCode);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // Any thrown error goes to the same fail view with retry.
                        getView().showErrorIndicator(throwable);
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void createSession(final String levelId, String examId) {
        getView().setFloatLoadingIndicator(true);
        Subscription subscribe = getExamService()
                .createUserExamSession(examId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<UserExamSession>() {
                    @Override
                    public void call(UserExamSession userExamSession) {
                        getView().setFloatLoadingIndicator(false);
                        // A null session leaves the user on the map with only a toast.
                        if (userExamSession == null) {
                            getView().showToast(AppContextUtil.getString(R.string.ele_bar_data_get_data_error));
                        } else {
                            getView().toAnswer(levelId, userExamSession.getId());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // On error the indicator is hidden and a toast with the throwable's message is shown.
                        getView().setFloatLoadingIndicator(false);
                        getView().showToast(throwable.getMessage());
                    }
                });
        // Registered like the project-code request so the base presenter holds both subscriptions.
        addSubscription(subscribe);
    }

}
