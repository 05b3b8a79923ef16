/*
 * Loads every homepage configuration entry on an IO thread and hands the full list to the attached
 * view on the main thread. getHomepageConfigList requests pages of 10 at increasing offsets until
 * the collected size reaches the server's reported count, then emits the list once. mSubscription
 * guards against overlapping loads: a call made while one is running is ignored. The field is
 * cleared when the result or an error arrives, or when the view detaches.
 */
package com.nd.sdf.activityui.presenter;

import android.util.Log;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.view.mvpview.IHomepageConfigView;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.homepageconfig.model.HomepageConfig;
import com.nd.sdp.entiprise.activity.sdk.homepageconfig.model.HomepageConfigResult;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActHomepageConfigPresenter extends BasePresenter<IHomepageConfigView> {
    private static final String TAG = "ActHomepageConfigPresenter";
    private final IActivityOperator mOperator;
    /**
     * Turns a load failure into the hint text given to the view.
     */
    private final IError mIError;
    /**
     * Non-null while a load is in progress; getHomepageConfigList returns without doing anything
     * in that state.
     */
    private Subscription mSubscription;

    @Inject
    public ActHomepageConfigPresenter(IActivityOperator operator, IError iError) {
        mOperator = operator;
        mIError = iError;
    }

    public void getHomepageConfigList() {
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<List<HomepageConfig>>() {
                @Override
                public void call(Subscriber<? super List<HomepageConfig>> subscriber) {
                    try {
                        // Page size of 10, smaller than the 30 used for tags and types.
                        int maxCount = 10;
                        // Offset of the next page; it grows by one page size per request.
                        int start = 0;
                        ArrayList<HomepageConfig> arrayList = new ArrayList<>();
                        HomepageConfigResult homepageConfigResult = mOperator.getHomepageConfigResult(start, maxCount);
                        if (null != homepageConfigResult && null != homepageConfigResult.getItems()) {
                            arrayList.addAll(homepageConfigResult.getItems());
                            // 分页拉取剩余数据
                            if (homepageConfigResult.getCount() > maxCount) {
                                while (arrayList.size() < homepageConfigResult.getCount()) {
                                    start += maxCount;
                                    homepageConfigResult = mOperator.getHomepageConfigResult(start, maxCount);
                                    // A null page or item list stops paging, and whatever was
                                    // collected is still emitted.
                                    if (null == homepageConfigResult || null == homepageConfigResult.getItems()) {
                                        break;
                                    }
                                    arrayList.addAll(homepageConfigResult.getItems());
                                }
                            }
                        }
                        // An empty or null first page still emits an empty list, so the view gets
                        // a result rather than an error.
                        subscriber.onNext(arrayList);
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        Log.e(TAG, "getSearchObservable error, " + e);
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<HomepageConfig>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Cleared before notifying the view, so the error handler may start a new
                    // load.
                    mSubscription = null;
                    if (null != getView()) {
                        getView().handleHomepageConfigListError(mIError.getErrorHint(e));
                    }
                }

                @Override
                public void onNext(List<HomepageConfig> result) {
                    // Cleared on delivery; the stream is typed as a list, so no cast is needed
                    // here, unlike the tag and type presenters.
                    mSubscription = null;
                    if (null != getView() && null != result) {
                        getView().handleHomepageConfigList(result);
                    }
                }
            });
        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // Unsubscribing drops an in-flight result so the detached view is not called; resetting
        // the field lets a later attach start over.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
