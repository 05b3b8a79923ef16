/*
 * Looks up the current user's role in one group and hands it to the view. The group row is read
 * from the local database on the IO scheduler, and its role id is then resolved through the role
 * manager observable. The resulting role reaches the view on the main thread. mGetRoleSub guards
 * against overlapping lookups, and quit cancels the lookup in flight.
 */
package com.nd.module_im.group.presenter.impl;

import android.content.Context;

import com.nd.module_im.group.presenter.IGetSelfRoleInGroupPresenter;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 获取自己在群中的角色
 */
public class GetSelfRoleInGroupPresenter implements IGetSelfRoleInGroupPresenter {

    private IView mView;
    /**
     * Set from the start of a lookup until it completes or fails, and getRole starts nothing while
     * it is set. quit unsubscribes but leaves the field set, so later getRole calls are ignored.
     */
    private Subscription mGetRoleSub;

    public GetSelfRoleInGroupPresenter(IView view) {
        mView = view;
    }

    @Override
    public void getRole(final Context context, final long gid) {

        // A call made while a lookup is running is ignored rather than queued, so each running
        // lookup produces one result for the view.
        if (mGetRoleSub == null) {
            mGetRoleSub = Observable.create(new Observable.OnSubscribe<Group>() {
                @Override
                public void call(Subscriber<? super Group> subscriber) {
                    // The database read runs on the IO scheduler chosen below; gid is passed here
                    // as a long but as a string to the role manager.
                    subscriber.onNext(GroupFactory.getGroupOperator(context, MessageUtils.getCurrentUri())
                            .dbGetGroup(gid));
                    subscriber.onCompleted();
                }
            }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                    .flatMap(new Func1<Group, Observable<RoleInfo>>() {
                        @Override
                        public Observable<RoleInfo> call(Group group) {
                            // The role id from the database row selects which role is fetched for
                            // this group.
                            return GroupRoleManager.INSTANCE.getRoleByIdObservable(context, String
                                    .valueOf(gid), group.getRoleID());
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RoleInfo>() {
                        @Override
                        public void onCompleted() {
                            mGetRoleSub = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Clearing the field after a failure lets a later getRole call retry.
                            mGetRoleSub = null;
                            mView.onError(e);
                        }

                        @Override
                        public void onNext(RoleInfo roleInfo) {
                            mView.onGetRole(roleInfo);
                        }
                    });
        }
    }

    @Override
    public void quit() {
        if (mGetRoleSub != null) {
            mGetRoleSub.unsubscribe();
        }
    }
}
