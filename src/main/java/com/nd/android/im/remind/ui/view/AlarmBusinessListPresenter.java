/*
 * Loads all alarm businesses from RemindManager, keeps only those able to supply a row view, and
 * delivers the filtered list to the view. The filtering runs on the io scheduler, while the
 * loading indicator, success and failure callbacks run on the main thread. The subscription is
 * added to mCompositeSubscription, inherited from BasePresenter together with mView. Each callback
 * into the view is guarded by a null check on mView.
 */
package com.nd.android.im.remind.ui.view;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.im.remind.RemindManager;
import com.nd.android.im.remind.sdk.domainModel.IAlarmBusiness;
import com.nd.android.im.remind.ui.view.base.BasePresenter;
import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 业务列表presenter
 */
public class AlarmBusinessListPresenter extends BasePresenter<IAlarmBusinessListPresenter.IView>
        implements IAlarmBusinessListPresenter {

    public AlarmBusinessListPresenter(IView iView) {
        super(iView);
    }

    @Override
    public void getAlarmBusinessListData() {
        if (mView != null) {
            // The loading indicator is shown before subscribing; both onNext and onError dismiss
            // it.
            mView.showPending(R.string.remind_loading);
        }
        mCompositeSubscription.add(
                RemindManager.getInstance().getAllBusinessObservable()
                        .map(new Func1<List<IAlarmBusiness>, List<IAlarmBusiness>>() {
                                 @Override
                                 public List<IAlarmBusiness> call(List<IAlarmBusiness> pBusinesses) {
                                     List<IAlarmBusiness> show = new ArrayList<>();
                                     // A null list from the manager becomes an empty list rather
                                     // than an error.
                                     if (pBusinesses != null) {
                                         for (IAlarmBusiness businesses : pBusinesses) {
                                             // A business is kept only when it has a provider and
                                             // that provider returns a non-null item view for the
                                             // view's context; for example, of three businesses,
                                             // one without a provider and one whose provider
                                             // returns null, only the third is shown.
                                             if (businesses.getViewProvider() != null &&
                                                     businesses.getViewProvider().getAlarmBusinessItemView(mView.getContext()) != null) {
                                                 show.add(businesses);
                                             }
                                         }
                                     }
                                     return show;
                                 }
                             }
                        )
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<IAlarmBusiness>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the view is told the load failed, and a toast is
                                // shown built from the error and the failure message resource.
                                ThrowableExtension.printStackTrace(e);
                                if (mView != null) {
                                    mView.dismissPending();
                                    mView.loadAlarmBusinessListDataFailed();
                                    mView.toast(e, R.string.remind_loading_failed);
                                }
                            }

                            @Override
                            public void onNext(List<IAlarmBusiness> iAlarmBusinesses) {
                                if (mView != null) {
                                    mView.dismissPending();
                                    // An empty filtered list is still delivered as a success.
                                    mView.loadAlarmBusinessListDataSuccess(iAlarmBusinesses);
                                }
                            }
                        })
        );
    }

}
