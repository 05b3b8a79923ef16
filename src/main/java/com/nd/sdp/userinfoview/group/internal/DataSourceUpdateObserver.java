/*
 * Refreshes one user's info views after that user's local data changes. On an IO thread it reads
 * the user's stored data rows for the given source type, collects their distinct item ids and the
 * matching template ids, and builds one Request per template, clearing that user's refresh cache
 * for each. On the main thread refreshNetData scans the listeners registered in
 * LifecycleListenerManager. It posts refresh events to the group manager, the single-view manager,
 * or both, depending on which kinds of listener are registered. A failure anywhere in the IO step
 * publishes a refresh-finish event with false.
 */
package com.nd.sdp.userinfoview.group.internal;

import android.content.Context;

import com.nd.ent.EntStringUtil;
import com.nd.ent.lifecycle.manager.LifecycleListener;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.Request;
import com.nd.sdp.userinfoview.sdk.TemplateRequest;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizTemplate;
import com.nd.sdp.userinfoview.sdk.internal.provider.DbProvider;
import com.nd.sdp.userinfoview.single.IUserInfoViewManager;
import com.nd.sdp.userinfoview.single.UserInfoView;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.internal.LifecycleListenerManager;
import com.nd.sdp.userinfoview.single.internal.UIVInternalLifecycleListener;
import com.nd.sdp.userinfoview.single.internal.view.IUserInfoViewInternal;
import com.nd.sdp.userinfoview.single.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 本地数据发生变更，更新GroupView
 */

public class DataSourceUpdateObserver {

    /**
     * Set by the constructor's Dagger injection; refreshNetData uses it only to post refresh
     * events for single views.
     */
    @Inject
    IUserInfoViewManager mViewManager;
    /**
     * Also injected in the constructor; used to post refresh events for group views, including
     * when no listener is registered.
     */
    @Inject
    IViewManagerG mViewManagerG;

    public DataSourceUpdateObserver() {
        // Injection must run here, because refreshNetData reads both manager fields on the main
        // thread.
        UserInfoGroupDagger.instance.getUserInfoGroupCmp().inject(this);
    }

    /**
     * 从数据库中获取需要更新的组件和用户id，并请求网络数据
     *
     * @param uid        用户id
     * @param sourceType 本地数据变化类型，用于单组件刷新
     */
    public void refreshDataSource(final String uid, final String sourceType) {
        // The database work runs on Schedulers.io() and its single list is delivered on the
        // Android main thread, so DB access stays off the UI thread and view flags are changed on
        // it.
        Observable.create(new Observable.OnSubscribe<List<Request>>() {
            @Override
            public void call(Subscriber<? super List<Request>> subscriber) {
                // A new DbProvider is created for every refresh call; it is not kept between
                // calls.
                DbProvider mDbProvider = new DbProvider();
                try {
                    //已组装好的数据
                    List<DBUserData> userDataList = mDbProvider.getUserDataBySourceType(Long.parseLong(uid), sourceType);
                    //获取去重后的itemId

                    List<String> itemIdList = new ArrayList<>(userDataList.size());
                    // Keeps the first-seen order and drops repeats, so rows with item ids a, b, a
                    // give [a, b]; contains makes this linear per row.
                    for (DBUserData data : userDataList) {
                        if (!itemIdList.contains(data.getItemId())) {
                            itemIdList.add(data.getItemId());
                        }
                    }

                    //网络请求的参数组装类
                    List<Request> requestList = new ArrayList<>();
                    //获取template数据
                    List<String> templateIdList = mDbProvider.getTemplateIdList(itemIdList);
                    // If no template list comes back, requestList stays empty, so nothing is
                    // deleted and onNext receives an empty list.
                    if (templateIdList != null) {
                        //进行网络请求的参数组装
                        if (EntStringUtil.isEmpty(sourceType)) {
                            // An empty source type means a full refresh: the cached name is
                            // cleared and requests are rebuilt from the refresh templates.
                            mDbProvider.deleteRefreshCacheName(Long.valueOf(uid));
                            List<TemplateRequest> reList = new ArrayList<>();
                            for (String templateId : templateIdList) {
                                // Every template id is wrapped with the fixed second argument 2
                                // before the refresh templates are fetched.
                                reList.add(new TemplateRequest(templateId, 2));
                            }
                            List<BizTemplate> templateList = mDbProvider.getRefreshTemplates(reList);
                            requestList = Util.getRequestsFromTemplate(userDataList, templateList);
                        } else {
                            // For a single source type, the cached name is cleared only when the
                            // change is to the user name or nickname.
                            if ("UC_USER_NAME".equals(sourceType) || "UC_NICKNAME".equals(sourceType)) {
                                mDbProvider.deleteRefreshCacheName(Long.valueOf(uid));
                            }
                            // Single-component refresh builds requests directly from the changed
                            // rows and the template ids, with no template lookup.
                            requestList = Util.getRequestsFromSourceData(userDataList, templateIdList);
                        }
                    }

                    //清空没有更新的数据
                    for (Request re : requestList) {
                        // Before any network refresh, each request's cached user data for that
                        // template, uid, item ids and extra params is deleted.
                        mDbProvider.deleteRefreshCacheUserData(re.mTemplateId, Long.valueOf(uid), re.mItemIdList, re.mExtraParams);
                    }

                    // The list is emitted even when empty; refreshNetData then posts no
                    // per-request events.
                    subscriber.onNext(requestList);
                } catch (Exception e) {
                    // A non-numeric uid makes Long.parseLong or Long.valueOf throw here, and that
                    // reaches onError just as database errors do.
                    subscriber.onError(e);
                } finally {
                    // Runs after either onNext or onError, so completion is signalled on both
                    // paths.
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Request>>() {
            // Completion needs no action; all the work happens in onNext or onError.
            @Override
            public void onCompleted() {

            }

            // Reports the refresh as finished unsuccessfully, with the original uid string and
            // source type.
            @Override
            public void onError(Throwable e) {
                //发布数据变更消息
                Util.triggerRefreshFinishEvent(false, uid, sourceType);
            }

            // The uid is parsed again here; reaching onNext means it already parsed on the IO
            // thread.
            @Override
            public void onNext(List<Request> result) {
                //网络请求数据
                refreshNetData(result, Long.parseLong(uid), sourceType);
            }
        });
    }

    /**
     * @param requestList 网络请求参数
     * @param uid         用户id
     */
    private void refreshNetData(List<Request> requestList, long uid, String requestSourceType) {
        // Maps each Context to the lifecycle listeners registered for it; both group and
        // single-view listeners appear in it.
        Map<Context, List<LifecycleListener>> lifecycleListenerMap = LifecycleListenerManager.get()
                .getLifecycleListenerMap();

        // With no registered listener, success is published at once, and group refresh events are
        // still posted for each request.
        if (lifecycleListenerMap == null || lifecycleListenerMap.isEmpty()) {

            //如果当前没有单组件或组合组件进行展示, 直接发布消息
            Util.triggerRefreshFinishEvent(true, String.valueOf(uid), requestSourceType);

            for (Request request : requestList) {
                InfoKey infoKey = new InfoKey(request.mTemplateId, uid, request.mExtraParams);
                // Same request shape as the group branch below: the null arguments, the constant 1
                // and the source type.
                GroupViewManager.MyRequest myRequest = new GroupViewManager.MyRequest(infoKey,
                        null, null, 1, requestSourceType);

                mViewManagerG.postEventRefresh(myRequest, request.mItemIdList);
            }
            return;
        }

        // For each request, the flags only record whether any group or single listener exists in
        // any context, not whether a view matches the template.
        for (Request request : requestList) {
            //需要查看当前页面中是否有组件在展示
            boolean hasGroupView = false;
            boolean hasSingleView = false;

            for (Map.Entry<Context, List<LifecycleListener>> entry : lifecycleListenerMap.entrySet()) {
                List<LifecycleListener> listenerList = entry.getValue();

                for (LifecycleListener listener : listenerList) {
                    if (listener instanceof GroupViewLifecycleListener) { //查询组合组件是否在展示: 1.组件id和用户id相同才刷新
                        // Set as soon as a group listener is found, even if none of its views
                        // shows this template.
                        hasGroupView = true;

                        List<UserInfoGroupView> groupViewList = ((GroupViewLifecycleListener) listener).getGroupViewList();
                        for (UserInfoGroupView userInfoGroupView : groupViewList) {
                            if (userInfoGroupView.getMyRequest().getInfoKey().getUid() == uid
                                    && userInfoGroupView.getMyRequest().getInfoKey().getTemplateId()
                                    .equals(request.mTemplateId)) {
                                // Clearing the flag lets GroupViewLifecycleListener fill this view
                                // again when data arrives with the "normal" source type; otherwise
                                // its isUpdated check would skip it.
                                userInfoGroupView.setUpdated(false);
                            }
                        }
                    } else if (listener instanceof UIVInternalLifecycleListener) { //查询单组件是否在展示: 1.组件id和用户id相同才刷新
                        // Set for any single-view listener, independent of the loop over its views
                        // below.
                        hasSingleView = true;

                        List<List<UserInfoView>> viewInternalList = ((UIVInternalLifecycleListener) listener).getViewInternalList();
                        for (List<UserInfoView> viewList : viewInternalList) {
                            // Only the first view of each inner list is checked for its InfoKey.
                            if (!viewList.isEmpty()) {
                                UserInfoView userInfoView = viewList.get(0);
                                if (userInfoView instanceof IUserInfoViewInternal) {
                                    IUserInfoViewInternal singleViewInternal = (IUserInfoViewInternal) userInfoView;
                                    if (singleViewInternal.getInfoKey().getUid() == uid
                                            && singleViewInternal.getInfoKey().getTemplateId().equals(request.mTemplateId)) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            //收到此组件报名的组合组件的网络请求
            if (hasGroupView) {
                // Built the same way as in the no-listener path, so group managers receive
                // identical events either way.
                InfoKey infoKey = new InfoKey(request.mTemplateId, uid, request.mExtraParams);
                GroupViewManager.MyRequest myRequest = new GroupViewManager.MyRequest(infoKey,
                        null, null, 1, requestSourceType);

                mViewManagerG.postEventRefresh(myRequest, request.mItemIdList);
            }
            //收到此组件报名的单组件的网络请求
            if (hasSingleView) {
                // Single views get the template, uid and extras directly, with -1 in place of the
                // group path's 1.
                mViewManager.postEventRefresh(request.mTemplateId, uid, request.mExtraParams,
                        -1, requestSourceType, request.mItemIdList);
            }
        }
    }
}
