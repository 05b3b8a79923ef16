/*
 * Loads a page of an activity's users on an IO thread, delivers it on the main thread, and sends
 * the first page and later pages to different view callbacks. The offset picks the case: 0 means
 * the newest page, and any other value means a further page. One Subscription field blocks
 * overlapping loads. It is cleared on success, on error and on detach.
 */
package com.nd.sdf.activityui.presenter;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.view.mvpview.IActivityUsersView;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActResultGetActivityUser;
import com.nd.smartcan.frame.exception.DaoException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述：活动用户组件
 */
public class ActivityUsersPresenter extends BasePresenter<IActivityUsersView> {

    /**
     * Non-null only while a page load is pending.
     */
    private Subscription mSubscription;
    private final IActivityOperator mOperator;
    private final IError mIError;

    @Inject
    public ActivityUsersPresenter(IActivityOperator operator, IError iError) {
        mOperator = operator;
        mIError = iError;
    }

    /**
     * 获取活动用户
     * @param activityId
     * @param offset
     * @param limit
     * @param orderBy
     */
    public void getActivityUsers(final String activityId, final int offset, final int limit, final String orderBy) {
        // A request made while another is pending has no effect. For example, a call with offset
        // 20 made while the offset-0 load runs is dropped, and the caller must ask again after the
        // first result arrives.
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<ActResultGetActivityUser>() {
                @Override
                public void call(Subscriber<? super ActResultGetActivityUser> subscriber) {
                    try {
                        // offset, limit and orderBy go to the operator unchanged; this method
                        // checks no ranges.
                        subscriber.onNext(mOperator.getActivityUsers(activityId,offset,limit,orderBy));
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ActResultGetActivityUser>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mSubscription = null;
                            if (getView() != null) {
                                // For example, a failed call with offset 0 goes to
                                // handleNewestUsersError, while a failed call with offset 20 goes
                                // to handleMoreUsersError.
                                if (offset == 0) {
                                    getView().handleNewestUsersError(mIError.getErrorHint(e),false);
                                }else{
                                    getView().handleMoreUsersError(mIError.getErrorHint(e));
                                }
                            }
                        }

                        @Override
                        public void onNext(ActResultGetActivityUser result) {
                            mSubscription = null;
                            if (getView() != null) {
                                // The same offset test chooses between the newest-users callback
                                // and the more-users callback.
                                if (offset == 0) {
                                    getView().handleNewestUsers(result);
                                }else{
                                    getView().handleMoreUsers(result);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // Cancelling here stops a late page from reaching a detached view and frees the guard for
        // the next load.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

}
