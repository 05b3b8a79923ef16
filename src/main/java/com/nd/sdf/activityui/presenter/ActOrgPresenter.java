/*
 * Loads organization data for the logged-in user on a background thread and hands it to an org
 * view on the main thread. One request collects the ids of every node the user belongs to, plus
 * each node's parent ids. The other turns a list of node ids into node names. Both share a single
 * subscription field, so a request made while one is pending is ignored, and each request clears
 * the field when it succeeds or fails. Detaching the view cancels whichever request is pending.
 */
package com.nd.sdf.activityui.presenter;

import android.util.Log;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.utils.ActUserUtil;
import com.nd.sdf.activityui.view.mvpview.IUserOrgView;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.IOrgManager;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.NodeItem;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActOrgPresenter extends BasePresenter<IUserOrgView> {
    private static final String TAG = "ActOrgPresenter";
    /**
     * Shared by both requests. A non-null value blocks new requests until the current one finishes
     * or the view detaches.
     */
    private Subscription mSubscription;
    private final IError mIError;

    @Inject
    public ActOrgPresenter(IError iError) {
        mIError = iError;
    }

    /**
     * The result tells apart three cases. Null means no user is logged in. An empty list means the
     * user info was null or held no nodes. Any other list holds node and parent ids.
     */
    public void getUserOrgIdList() {
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    IOrgManager orgManager = Org.getIOrgManager();
                    if (ActUserUtil.isLogin()) {
                        try {
                            final int orgDepth = 0;
                            List<Long> orgIds = new ArrayList<>();
                            // 获取用户组织信息
                            UserInfo userOrg = orgManager.getUserInfo(orgDepth, ActUserUtil.getUid());
                            if (userOrg != null) {
                                List<? extends NodeItem> orgList = userOrg.getNodeItems();
                                // The list is flat and lists each node followed by its parents, so
                                // it can repeat ids. For example, nodes 5 and 6 whose parent
                                // lookups each return [1] give [5, 1, 6, 1].
                                for (NodeItem orgItem : orgList) {
                                    orgIds.add(orgItem.getNodeId());
                                    // 获取父节点 id
                                    List<Long> parentIds = orgManager.getParentNodes(orgItem.getNodeId());
                                    orgIds.addAll(parentIds); // 把父节点加入到列表里
                                }
                            }
                            // Emitted as a plain Object because the observable is typed as Object.
                            // onNext casts it back to List<Long>.
                            subscriber.onNext(orgIds);
                        } catch (DaoException e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        } catch (OrgException e) {
                            Log.e(TAG, e.getMessage(), e);
                            subscriber.onError(e);
                        }
                    } else {
                        // The null result marks the logged-out case, and onNext passes it on to
                        // handleOrgData unchanged.
                        subscriber.onNext(null);
                    }
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mSubscription = null;
                    if (null == getView()) {
                        return;
                    }

                    getView().handleOrgDataError(mIError.getErrorHint(e));
                }

                @Override
                public void onNext(Object result) {
                    mSubscription = null;
                    if (null == getView()) {
                        return;
                    }
                    if (result != null) {
                        getView().handleOrgData((List<Long>) result);
                    } else {
                        getView().handleOrgData(null);
                    }
                }
            });
        }
    }


    /**
     * Looks up each node's name in input order, so the names line up index by index with nodeIds.
     * If any single lookup throws, the whole request fails and no partial list is sent.
     */
    public void getOrgName(final ArrayList<Long> nodeIds) {
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    ArrayList<String> orgNameList = new ArrayList<>();
                    try {
                        for (long nodeId : nodeIds) {
                            // 获取组织部门名字
                            NodeInfo nodeInfo = Org.getIOrgManager().getNode(nodeId);
                            orgNameList.add(nodeInfo.getNodeName());
                        }
                        subscriber.onNext(orgNameList);
                    } catch (DaoException e) {
                        Log.e(TAG, e.getMessage(), e);
                        subscriber.onError(e);
                    } catch (OrgException e) {
                        Log.e(TAG, e.getMessage(), e);
                        subscriber.onError(e);
                    }
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mSubscription = null;
                    if (null == getView()) {
                        return;
                    }

                    getView().handleOrgNameError(mIError.getErrorHint(e));
                }

                @Override
                public void onNext(Object result) {
                    mSubscription = null;
                    if (null == getView()) {
                        return;
                    }
                    if (result != null) {
                        getView().handleOrgName((ArrayList<String>) result);
                    } else {
                        getView().handleOrgNameError("");
                    }
                }
            });
        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // Cancels whichever of the two requests is pending. Resetting the field lets a reattached
        // view start over.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
