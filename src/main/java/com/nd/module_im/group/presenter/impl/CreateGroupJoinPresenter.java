/*
 * Loads join-policy templates and creates groups for the group-creation screen, reporting each
 * result to a view. Both operations run on the network scheduler and call the view back on the
 * main thread. destroy cancels both subscriptions and sets mView to null, and every callback
 * checks mView first, so results that arrive after destroy are dropped. Group creation censors the
 * name first and then creates the group under the censored name. Depending on the configured join
 * strategy, the group is created either with the given members directly or with only the current
 * user, followed by an invitation sent to the given members.
 */
package com.nd.module_im.group.presenter.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.censor.CensoredNameChecker;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.group.GroupJoinStrategy;
import com.nd.module_im.group.invitation.InvitationMessages;
import com.nd.module_im.group.presenter.ICreateGroupJoinPresenter;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinPolicyTempUpdateManager;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class CreateGroupJoinPresenter implements ICreateGroupJoinPresenter{

    private ICreateGroupJoinPresenter.IView mView;
    /**
     * Kept so that destroy can cancel a template load that is still running.
     */
    private Subscription mLoadGroupJoinPolicySubscription;
    private Subscription mCreateGroupSubscription;

    public CreateGroupJoinPresenter(@NonNull ICreateGroupJoinPresenter.IView mView) {
        this.mView = mView;
    }

    @Override
    public void loadGroupJoinPolicy(@NonNull Context context, @NonNull boolean forceUpdate) {
        if(mView != null){
            mView.showLoading();
        }
        // forceUpdate is passed straight to the template manager, which produces the full list of
        // join-policy templates.
        mLoadGroupJoinPolicySubscription = JoinPolicyTempUpdateManager.INSTANCE.getAllTemplateObservable(context, forceUpdate)
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<GroupJoinPolicy>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView != null){
                            mView.hideLoading();
                            mView.loadGroupJoinPolicyFailed(e);
                        }
                    }

                    @Override
                    public void onNext(List<GroupJoinPolicy> groupJoinPolicies) {
                        if(mView != null){
                            mView.hideLoading();
                            // Each list the template observable emits hides the loading indicator
                            // and is reported with 0 as the second argument.
                            mView.loadGroupJoinPolicySuccess(groupJoinPolicies, 0);
                        }
                    }
                });
    }

    @Override
    public void createGroup(@NonNull String name, @NonNull String introduction,
                            @NonNull List<String> uris, @NonNull GroupMsgPolicy policy,
                            @NonNull GroupJoinPolicy joinStrategy, @NonNull String roleTemplateID) {
        if(mView != null){
            mView.showPending(com.nd.app.factory.zjyx.R.string.im_chat_create_group);
        }
        // The subscribeOn below makes the censor step and the blocking create call start on the
        // network scheduler instead of the main thread.
        mCreateGroupSubscription = CensoredNameChecker.getInstance().censor(name)
                .flatMap(new Func1<String, Observable<Map<String, Object>>>() {
                    @Override
                    public Observable<Map<String, Object>> call(final String pCensoredName) {
                        return Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {
                                    @Override
                                    public void call(Subscriber<? super Map<String, Object>> subscriber) {
                                        try {
                                            // The strategy is read when the censored name arrives,
                                            // so a change made before that point takes effect.
                                            GroupJoinStrategy joinGroupStrategy = CompPage_GroupDetail.getJoinGroupStrategy();
                                            Map<String, Object> mapValue = new HashMap<>();
                                            // In invitation mode the group starts with only the
                                            // current user. The chosen uris are reached through
                                            // the invitation instead, and they are also stored in
                                            // the map for the view.
                                            if (joinGroupStrategy == GroupJoinStrategy.ByInvitation) {
                                                List<String> newURIList = new ArrayList<>();
                                                newURIList.add(IMGlobalVariable.getCurrentUri());
                                                // createGroup blocks and throws on failure. A throw
                                                // here is caught by the outer catch and becomes
                                                // onError, so no gid is reported.
                                                Group group = _IMManager.instance.getMyGroups()
                                                        .createGroup(pCensoredName, introduction,
                                                                newURIList, policy, joinStrategy, roleTemplateID);
                                                mapValue.put("gid", group.getGid());
                                                Invitation d = null;
                                                // The group already exists at this point, so an
                                                // invitation or send failure is stored under
                                                // "exception" and the map is still emitted. Example:
                                                // if sendToMembers throws, the map holds gid,
                                                // invitation, uris and exception.
                                                try {
                                                    d = group.createDefaultInvitation("");
                                                    mapValue.put("invitation", d);
                                                    mapValue.put("uris", uris);
                                                    InvitationMessages.sendToMembers(IMGlobalVariable.getContext(), group, d, uris);
                                                } catch (Exception sendInviException) {
                                                    mapValue.put("exception", sendInviException);
                                                }
                                                subscriber.onNext(mapValue);
                                                subscriber.onCompleted();
                                            } else {
                                                // In direct mode the given uris become members at
                                                // creation, and the map holds only "gid".
                                                Group group = _IMManager.instance.getMyGroups()
                                                        .createGroup(pCensoredName, introduction,
                                                                uris, policy, joinStrategy, roleTemplateID);
                                                mapValue.put("gid", group.getGid());
                                                subscriber.onNext(mapValue);
                                                subscriber.onCompleted();
                                            }
                                        } catch (Exception exception) {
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

                    // Also reached when censoring fails, because flatMap forwards the censor
                    // observable's error before any group is created.
                    @Override
                    public void onError(Throwable e) {
                        if(mView != null){
                            mView.dismissPending();
                            mView.createGroupFailed(e);
                        }
                    }

                    @Override
                    public void onNext(Map<String, Object> mapValue) {
                        if(mView != null){
                            mView.dismissPending();
                            // Only a stored "exception" marks an invitation failure, so direct
                            // creation reaches the plain success callback.
                            if (mapValue.get("exception") != null) {
                                mView.createGroupSuccessWithInvitationFailed(mapValue);
                            } else {
                                mView.createGroupSuccess(mapValue);
                            }
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        // Checking isUnsubscribed skips subscriptions that already ended; clearing mView
        // afterwards makes the view checks in every callback drop anything still arriving.
        if(mLoadGroupJoinPolicySubscription != null && !mLoadGroupJoinPolicySubscription.isUnsubscribed()){
            mLoadGroupJoinPolicySubscription.unsubscribe();
        }
        if(mCreateGroupSubscription != null && !mCreateGroupSubscription.isUnsubscribed()){
            mCreateGroupSubscription.unsubscribe();
        }
        mView = null;
    }
}
