/*
 * Presenter that asks the recommend function to join a group and reports the outcome to its view.
 * The request runs on the network scheduler and its results arrive on the main thread. The view
 * shows a pending state before the call and dismisses it on completion or error.
 */
package com.nd.module_im.group.join;

import com.nd.sdp.im.common.executor.ImComExecutor;

import nd.sdp.android.im.sdk.group.GroupManager;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class GroupJoinPresenter implements IGroupJoinPresenter {
    private IGroupJoinPresenter.JoinGroupView view;

    private Subscription joinSubscription;

    public GroupJoinPresenter(IGroupJoinPresenter.JoinGroupView view) {
        this.view = view;
    }

    public void joinGroup2(long gid, long recGid) {
        // Cancelling a request still in flight means only the latest call's callbacks reach the
        // view; the cancelled subscription gets no further callbacks.
        if (joinSubscription != null) {
            joinSubscription.unsubscribe();
        }

        view.showPending();
        joinSubscription = GroupManager.getInstance().getRecommendFunction().joinGroup(gid, recGid)
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // A false result reports neither success nor failure; only the completion
                        // that follows dismisses the pending state.
                        if (aBoolean) {
                            view.onJoinSuccess();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Clearing the field means the next call has no finished subscription to
                        // unsubscribe.
                        joinSubscription = null;
                        view.dismissPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        joinSubscription = null;
                        view.onJoinFaild(e);
                        view.dismissPending();
                    }
                });
    }
}
