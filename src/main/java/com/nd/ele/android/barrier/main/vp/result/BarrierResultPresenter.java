/*
 * Backs the result screen with two RxJava flows, each run on the io scheduler and delivered on the
 * ui scheduler, with each subscription handed to the base presenter through addSubscription.
 * getProjectCode shows loading, reads the synced project domain, and either asks the view to load
 * the H5 page or shows the error view. createSession creates a user exam session for an exam id
 * and on success sends the view to the answer screen with the barrier id.
 */
package com.nd.ele.android.barrier.main.vp.result;

import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.barrier.data.model.UserExamSession;
import com.nd.ele.android.barrier.main.vp.base.presenter.BaseBarrierPresenterImpl;
import com.nd.ele.android.mvp.schedulers.SchedulerProvider;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.ele.common.widget.model.CommonBizException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func0;

public class BarrierResultPresenter extends BaseBarrierPresenterImpl<BarrierResultContract.View> implements BarrierResultContract.Presenter<BarrierResultContract.View> {

    /**
     * 初始化P层
     */
    BarrierResultPresenter() {
    }

    @Override
    public void getProjectCode() {
        getView().setLoadingIndicator(true);
        // defer makes the domain read happen at subscription time on the io thread, not when the
        // chain is built.
        Subscription subscription = Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                return Observable.just(ElearningConfigs.getSyncProjectDomain());
            }
        }).subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String projectCode) {
                        // An empty or null domain counts as a failure; on success loading is left
                        // on, since the activity hides it when the page finishes loading.
                        if (TextUtils.isEmpty(projectCode)) {
                            String errMsg = AppContextUtil.getString(R.string.ele_bar_data_get_data_error);
                            getView().showErrorIndicator(new CommonBizException(errMsg));
                        } else {
                            getView().showH5Result(projectCode);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        getView().showErrorIndicator(throwable);
                    }
                });

        addSubscription(subscription);
    }

    @Override
    public void createSession(final String barrierId, String examId) {
        getView().setLoadingIndicator(true);
        // barrierId is only carried through to toAnswer; the request itself uses examId.
        Subscription subscription = getExamService().createUserExamSession(examId)
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Action1<UserExamSession>() {
                    @Override
                    public void call(UserExamSession userExamSession) {
                        // Loading is hidden on every outcome here, and failures go to a toast
                        // rather than the error view, so the result page stays visible.
                        getView().setLoadingIndicator(false);
                        if (userExamSession == null) {
                            getView().showToast(AppContextUtil.getString(R.string.ele_bar_data_get_data_error));
                        } else {
                            getView().toAnswer(barrierId, userExamSession.getId());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        getView().setLoadingIndicator(false);
                        getView().showToast(throwable.getMessage());
                    }
                });
        addSubscription(subscription);
    }
}
