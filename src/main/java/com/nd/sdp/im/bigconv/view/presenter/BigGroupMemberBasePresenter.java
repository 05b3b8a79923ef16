/*
 * Loads one page of a group's members, plus the group's role list, off the main thread and hands
 * both to the view. The group is looked up locally first and then through getGroup. Only the first
 * page (index 0) also refreshes members from the server when a network is available, before the
 * page is read from the database. Roles are fetched once and kept in mRoleInfos for later pages.
 * mGetGroupMemberSub acts as a guard, so a request made while a load is running is ignored.
 */
package com.nd.sdp.im.bigconv.view.presenter;

import android.content.Context;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class BigGroupMemberBasePresenter implements IBigGroupMemberBasePresenter {
    private static final String TAG = "BigGroupMember";
    /**
     * Page size used when the caller passes a size below 1; for example, size 0 or -5 reads 100
     * members.
     */
    private static final int DEFAULT_PAGE_SIZE = 100;

    private long mGid;
    private Context mContext;
    private IBigGroupMemberBasePresenter.View mView;
    private Group mGroup;
    /**
     * Non-null only while a load is running. Both terminal callbacks reset it to null so that the
     * next getMembersByPage call can start.
     */
    private Subscription mGetGroupMemberSub;
    /**
     * Role list kept from the first role fetch that returned non-null. It is reused for every
     * later page, so roles are requested only until one such fetch succeeds.
     */
    private List<RoleInfo> mRoleInfos;


    public BigGroupMemberBasePresenter(long gid, IBigGroupMemberBasePresenter.View view, Context pContext){
        mGid = gid;
        mView = view;
        mContext = pContext;
    }

    @Override
    public void cancelAll() {
        // Unsubscribing before clearing mView keeps the load's callbacks, which all dereference
        // mView, from being delivered after the view is dropped.
        RxJavaUtils.doUnsubscribe(mGetGroupMemberSub);
        mView = null;
    }

    @Override
    public void getMembersByPage(final int index, final int size) {
        // A call made while another load is still in flight is dropped without notice, so rapid
        // paging calls do not stack up overlapping loads.
        if (mGetGroupMemberSub == null || mGetGroupMemberSub.isUnsubscribed()) {
            mView.showProgressDialog();

            // The whole chain runs on ImComExecutor's net scheduler and delivers its results on
            // the Android main thread, so every view call happens on the UI thread.
            mGetGroupMemberSub = Observable.create(new Observable.OnSubscribe<GetGroupMemberResult>() {

                @Override
                public void call(Subscriber<? super GetGroupMemberResult> subscriber) {
                    try {
                        Group group;
                        // The local lookup comes first and getGroup is the fallback. If both
                        // return null, the stream errors and the view shows the fetch-failed
                        // toast.
                        group = _IMManager.instance.getMyGroups().getLocalGroupByGid(mGid);
                        if (group == null) {
                            group = _IMManager.instance.getMyGroups().getGroup(mGid);
                        }
                        if (group == null) {
                            subscriber.onError(new Exception());
                            return;
                        }

                        GetGroupMemberResult result = new GetGroupMemberResult();
                        result.group = group;

                        // Only page 0 triggers the server member refresh, and only when online, so
                        // later pages read the same database without refreshing it again.
                        if (index == 0 && NetWorkUtils.isNetworkAvaiable(mContext)) {
                            _IMManager.instance.getMyGroups().updateGroupMember(group.getGid());
                        }
                        List<GroupMember> groupMembers;
                        int realSize = size;
                        if (realSize < 1) {
                            realSize = DEFAULT_PAGE_SIZE;
                        }

                        Log.d(TAG, "getMembersFromDb: " + index + "," + realSize);
                        groupMembers = group.getMembersFromDb(index, realSize);
                        // A null or empty page is reported as an error, so paging past the last
                        // member shows the failure toast rather than delivering an empty list.
                        if (groupMembers == null || groupMembers.size() == 0) {
                            subscriber.onError(new Exception());
                            return;
                        }
                        result.groupMembers = groupMembers;

                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).flatMap(new Func1<GetGroupMemberResult, Observable<GetGroupMemberResult>>() {
                @Override
                public Observable<GetGroupMemberResult> call(final GetGroupMemberResult pGetGroupMemberResult) {
                    Observable<GetGroupMemberResult> ret;
                    //缓存的角色信息
                    if (mRoleInfos != null) {
                        // The cached roles are appended into the result's own list, so the cache
                        // itself is not handed to the view.
                        pGetGroupMemberResult.roleInfos.addAll(mRoleInfos);
                        ret = Observable.just(pGetGroupMemberResult);
                    } else {
                        // On the first load, roles are requested with the gid as a string. A null
                        // reply leaves roleInfos empty and the cache unset, so the next page asks
                        // again.
                        ret = GroupRoleManager.INSTANCE.getGroupRolesObservable(mContext, mGid + "")
                                .map(new Func1<List<RoleInfo>, GetGroupMemberResult>() {
                                    @Override
                                    public GetGroupMemberResult call(List<RoleInfo> pRoleInfos) {
                                        if (pRoleInfos != null) {
                                            mRoleInfos = pRoleInfos;
                                            pGetGroupMemberResult.roleInfos.addAll(mRoleInfos);
                                        }
                                        return pGetGroupMemberResult;
                                    }
                                });
                    }
                    return ret;
                }
            })
                    .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GetGroupMemberResult>() {

                        @Override
                        public void onCompleted() {
                            // Clearing the handle here reopens the guard in getMembersByPage for
                            // the next request.
                            mGetGroupMemberSub = null;
                            mView.dismissProgressDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mGetGroupMemberSub = null;
                            mView.dismissProgressDialog();
                            // The message is derived from the exception, with the group-detail
                            // fetch failure string as its fallback.
                            mView.toast(GroupExceptionUtil.getExceptionMessage(e, R.string.im_chat_fetch_group_detail_failed));
                        }

                        @Override
                        public void onNext(GetGroupMemberResult result) {
                            mGroup = result.group;
                            mView.getDataSuccess(result.groupMembers, result.roleInfos);
                        }
                    });
        }
    }

    /**
     * Carries the group, the page and the roles through the chain. roleInfos is final and created
     * up front, so both flatMap branches can append to it without a null check.
     */
    private static class GetGroupMemberResult {
        Group group;
        List<GroupMember> groupMembers;
        final List<RoleInfo> roleInfos = new ArrayList<>();
    }
}
