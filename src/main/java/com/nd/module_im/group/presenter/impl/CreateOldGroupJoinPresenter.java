/*
 * Creates a group that carries a join-request privacy setting, reporting progress and outcome to a
 * view. The name is censored first, then the blocking SDK create call runs on the network
 * scheduler. The outcome reaches the view on the main thread through createOldGroupSuccess,
 * createOldGroupSuccessWithInvitationFailed or createOldGroupFailed. destroy cancels the
 * outstanding subscription and clears mView, and every callback checks mView, so results that
 * arrive after destroy are dropped.
 */
package com.nd.module_im.group.presenter.impl;

import android.support.annotation.NonNull;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.censor.CensoredNameChecker;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.group.GroupJoinStrategy;
import com.nd.module_im.group.invitation.InvitationMessages;
import com.nd.module_im.group.presenter.ICreateOldGroupJoinPresenter;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.invitation.Invitation;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Creates a group with an explicit privacy setting. Like the join-policy variant, it passes the
 * censored name, not the raw one.
 */
public class CreateOldGroupJoinPresenter implements ICreateOldGroupJoinPresenter{

    /**
     * Holds the latest creation request; a second call overwrites it, so destroy cancels only the
     * most recent one.
     */
    private Subscription mCreateOldGroupSubscription;
    private ICreateOldGroupJoinPresenter.IView mView;

    public CreateOldGroupJoinPresenter(@NonNull ICreateOldGroupJoinPresenter.IView view){
        mView = view;
    }

    @Override
    public void createOldGroup(@NonNull String name, @NonNull String introduction, @NonNull GroupJoinRequestPolicy groupPrivacy,
                               @NonNull List<String> uris, @NonNull GroupMsgPolicy policy, @NonNull String roleTemplateId) {
        if(mView != null){
            mView.showPending(com.nd.app.factory.zjyx.R.string.im_chat_create_group);
        }
        // The subscribeOn below makes the censor step and the blocking create call start on the
        // network scheduler; a censor failure skips creation and reaches onError.
        mCreateOldGroupSubscription = CensoredNameChecker.getInstance().censor(name)
                .flatMap(new Func1<String, Observable<Map<String, Object>>>() {
                    @Override
                    public Observable<Map<String, Object>> call(final String pCensoredName) {
                        return Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {
                            @Override
                            public void call(Subscriber<? super Map<String, Object>> subscriber) {
                                try {
                                    GroupJoinStrategy joinGroupStrategy = CompPage_GroupDetail.getJoinGroupStrategy();
                                    Map<String, Object> mapValue = new HashMap<>();
                                    // In invitation mode the group is created with only the
                                    // current user, and the given uris are then invited. Unlike
                                    // the join-policy variant, the uris are not put in the result
                                    // map.
                                    if (joinGroupStrategy == GroupJoinStrategy.ByInvitation) {
                                        List<String> newURIList = new ArrayList<>();
                                        newURIList.add(IMGlobalVariable.getCurrentUri());
                                        Group group = _IMManager.instance.getMyGroups()
                                                .createGroup(pCensoredName, introduction, groupPrivacy,
                                                        newURIList, policy, roleTemplateId);
                                        mapValue.put("gid", group.getGid());
                                        Invitation d = null;
                                        // Invitation errors are caught here and stored under
                                        // "exception" instead of failing the request, since the
                                        // group already exists. "invitation" is set only if
                                        // createDefaultInvitation returned before the error.
                                        try {
                                            d = group.createDefaultInvitation("");
                                            mapValue.put("invitation", d);
                                            InvitationMessages.sendToMembers(IMGlobalVariable.getContext(), group, d, uris);
                                        } catch (Exception sendInviException) {
                                            mapValue.put("exception", sendInviException);
                                        }
                                        subscriber.onNext(mapValue);
                                        subscriber.onCompleted();
                                    } else {
                                        // In direct mode the given uris become members at
                                        // creation, and the map holds just "gid".
                                        Group group = _IMManager.instance.getMyGroups().createGroup(pCensoredName, introduction, groupPrivacy,
                                                uris, policy, roleTemplateId);
                                        mapValue.put("gid", group.getGid());
                                        subscriber.onNext(mapValue);
                                        subscriber.onCompleted();
                                    }
                                } catch (Exception exception) {
                                    // Errors from the create call itself land here and reach
                                    // createOldGroupFailed without any gid.
                                    exception.printStackTrace();
                                    subscriber.onError(exception);
                                }
                            }
                        });
                    }
                })
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, Object>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView != null){
                            mView.dismissPending();
                            mView.createOldGroupFailed(e);
                        }
                    }

                    @Override
                    public void onNext(Map<String, Object> mapValue) {
                        if(mView != null){
                            mView.dismissPending();
                            // Only a failed invitation attempt records an "exception"; the
                            // direct-add path has neither key and is reported as success.
                            if (mapValue.containsKey("exception") && mapValue.get("invitation") == null) {
                                mView.createOldGroupSuccessWithInvitationFailed(mapValue);
                            } else {
                                mView.createOldGroupSuccess(mapValue);
                            }
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        if(mCreateOldGroupSubscription != null && !mCreateOldGroupSubscription.isUnsubscribed()){
            mCreateOldGroupSubscription.unsubscribe();
        }
        mView = null;
    }

}
