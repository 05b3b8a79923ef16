/*
 * Holds the group views registered for one lifecycle owner and fills them when template and user
 * data callbacks arrive. groupBizUserInfoCallback matches each view by template id and uid, adding
 * the flattened extra params for "normal" data or when any RELATION row is present. It then builds
 * particles and calls ready. For "normal" data a view that is already marked updated is skipped
 * until DataSourceUpdateObserver clears its flag. The fail callback notifies matching views, and
 * onDestroy empties the list and unregisters from both managers.
 */
package com.nd.sdp.userinfoview.group.internal;

import com.nd.ent.ILog;
import com.nd.ent.lifecycle.manager.LifecycleListener;
import com.nd.sdp.userinfoview.group.BuildConfig;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizTemplate;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizUserData;
import com.nd.sdp.userinfoview.sdk.internal.util.UIVSUtil;
import com.nd.sdp.userinfoview.single.internal.GroupViewCallback;
import com.nd.sdp.userinfoview.single.internal.GroupViewCallbackManager;
import com.nd.sdp.userinfoview.single.internal.LifecycleListenerManager;
import com.nd.sdp.userinfoview.single.internal.view.types.IFactory;
import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;
import com.nd.sdp.userinfoview.single.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * GroupView的生命周期
 */

public class GroupViewLifecycleListener implements LifecycleListener, GroupViewCallback {

    /**
     * Injected in the constructor; passed to ViewUtil to build the particles for each view.
     */
    @Inject
    IFactory mIFactory;
    /**
     * Injected logger, used only in debug builds.
     */
    @Inject
    ILog mILog;

    /**
     * Live list shared through getGroupViewList; addGroupView keeps it free of duplicates.
     */
    private List<UserInfoGroupView> mGroupViewList;
    public static final String TAG = "GroupLifecycleListener";

    /**
     * Package-private; injection fills both fields before any callback can use them.
     */
    GroupViewLifecycleListener() {
        UserInfoGroupDagger.instance.getUserInfoGroupCmp().inject(this);

        mGroupViewList = new ArrayList<>();
    }

    /**
     * Duplicates are detected with equals, so adding the same view twice keeps one entry.
     */
    void addGroupView(UserInfoGroupView userInfoGroupView) {
        if (!mGroupViewList.contains(userInfoGroupView)) {
            mGroupViewList.add(userInfoGroupView);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Clearing the list first makes any later callback return early.
        mGroupViewList.clear();

        // After removal DataSourceUpdateObserver no longer finds this listener, so these views
        // stop receiving refresh events.
        LifecycleListenerManager.get().removeLifecycleListener(this);
        //删除回调
        GroupViewCallbackManager.get().removeCallback(this);
    }

    @Override
    public void groupBizUserInfoCallback(boolean isDefault, BizTemplate bizTemplate, BizUserData bizUserData) {
        // With no views, the method returns before the refresh-finish event below is published.
        if (mGroupViewList == null || mGroupViewList.isEmpty()) {
            return;
        }

        // For any non-"normal" source type, success is published once per callback, before views
        // are matched.
        if (!"normal".equals(bizUserData.getRequestSourceType())) {
            Util.triggerRefreshFinishEvent(true, String.valueOf(bizUserData.getUid()), bizUserData.getRequestSourceType());
        }

        for (UserInfoGroupView groupView : mGroupViewList) {
            String gComponentKey = groupView.getMyRequest().getInfoKey().getTemplateId();
            long gUid = groupView.getMyRequest().getInfoKey().getUid();
            Map<String, String> gExtraParams = groupView.getMyRequest().getInfoKey().getExtraParams();

            //如果不是本地数据获取
            if (!"normal".equals(bizUserData.getRequestSourceType())) {

                //处理含有relation的情况
                boolean hasRelation = false;
                List<DBUserData> dbUserDataList = bizUserData.getUserDataList();
                for (DBUserData dbUserData : dbUserDataList) {
                    // One RELATION row is enough to make the extra params part of the match.
                    if ("RELATION".equals(dbUserData.getSourceType())) {
                        hasRelation = true;
                    }
                }

                boolean updateFinish;
                if (hasRelation) {
                    // Example: two views share template and uid with extras {k=1} and {k=2}; with
                    // RELATION only the one whose flattened extras equal the data's refreshes, and
                    // without it both refresh.
                    updateFinish = gComponentKey.equals(bizTemplate.getTemplateId()) && gUid == bizUserData.getUid()
                            && UIVSUtil.flatMapToString(gExtraParams).equals(UIVSUtil.flatMapToString(bizUserData.getExtParams()));
                } else {
                    updateFinish = gComponentKey.equals(bizTemplate.getTemplateId())
                            && gUid == bizUserData.getUid();
                }

                if (updateFinish) {
                    groupViewReady(bizTemplate, bizUserData, groupView, isDefault);
                }
                // Non-"normal" data skips the isUpdated check below, so matching views refresh
                // every time.
                continue;
            }

            //本地数据获取：组件id、用户id和扩展参数都相同才刷新
            boolean toRefreshView = gComponentKey.equals(bizTemplate.getTemplateId())
                    && gUid == bizUserData.getUid()
                    && UIVSUtil.flatMapToString(gExtraParams).equals(UIVSUtil.flatMapToString(bizUserData.getExtParams()));
            if (!toRefreshView) {
                continue;
            }
            //如果已经被更新过，则不会再更新
            if (groupView.isUpdated()) {
                continue;
            }

            groupViewReady(bizTemplate, bizUserData, groupView, isDefault);

        }

    }

    private void groupViewReady(BizTemplate bizTemplate, BizUserData bizUserData, UserInfoGroupView groupView, boolean isDefault) {
        // Particles are built from the template, the data and the view's existing child views.
        ArrayList<IParticle> iParticles = ViewUtil.getParticleList(bizTemplate,
                bizUserData,
                groupView.getContext(),
                groupView.getUserInfoViews(),
                mIFactory);

        // The extras passed on come from the view's own request, not from the incoming data.
        groupView.ready(bizTemplate.getTemplateId(),
                bizUserData.getUid(),
                groupView.getMyRequest().getInfoKey().getExtraParams(),
                iParticles,
                groupView.getUserInfoViews());
        //不是缓存数据的时候
        if (!isDefault) {
            // Cached default data leaves the flag unset, so real data that arrives later can still
            // fill the view.
            groupView.setUpdated(true);
        }
    }

    @Override
    public void groupBizUserInfoFailCallback(String templateId, long uid, Map<String, String> extParams) {
        if (mGroupViewList == null || mGroupViewList.isEmpty()) {
            return;
        }

        for (UserInfoGroupView groupView : mGroupViewList) {
            String gComponentKey = groupView.getMyRequest().getInfoKey().getTemplateId();
            long gUid = groupView.getMyRequest().getInfoKey().getUid();
            Map<String, String> gExtraParams = groupView.getMyRequest().getInfoKey().getExtraParams();

            if (BuildConfig.DEBUG) {
                // Logs the callback's template and uid together with this view's extras, once per
                // view.
                mILog.d(TAG, "groupBizUserInfoFailCallback cmp=" + templateId
                        + ", uid=" + uid
                        + ", ext=" + UIVSUtil.flatMapToString(gExtraParams));
            }

            // Template, uid and flattened extras must all match before the view is told about the
            // failure.
            if (gComponentKey.equals(templateId)
                    && gUid == uid
                    && UIVSUtil.flatMapToString(gExtraParams).equals(UIVSUtil.flatMapToString(extParams))) {

                groupView.notifyGetDataFail();
            }

        }
    }

    /**
     * Returns the live list rather than a copy; DataSourceUpdateObserver uses it to reset view
     * flags.
     */
    List<UserInfoGroupView> getGroupViewList() {
        return mGroupViewList;
    }
}
