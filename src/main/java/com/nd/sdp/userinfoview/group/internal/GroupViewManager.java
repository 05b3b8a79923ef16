/*
 * Validates group-view requests, turns each into a fetch request for the single-view layer, and
 * either creates a new UserInfoGroupView or rebinds a recycled one. The convenience overloads fill
 * a pooled GroupRequestBuilder from the factory with a default avatar, a default nickname and view
 * type 6, then hand it to the builder-based getGroupView or bindGroupView. Both builder paths do
 * the same steps in order: build the GroupRequest, recycle the builder, check the request, freeze
 * the extra map, store a MyRequest on the view with its updated flag cleared, and post that
 * request through IViewManagerG. Only the create path registers the view with the
 * GroupViewLifecycleListener kept for its Context. Instances come from the nested Dagger module as
 * one lazily built manager shared by both bindings.
 */
package com.nd.sdp.userinfoview.group.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntMapUtil;
import com.nd.ent.EntStringUtil;
import com.nd.ent.ILog;
import com.nd.ent.lifecycle.Vita;
import com.nd.ent.lifecycle.manager.LifecycleListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.BuildConfig;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IGroupRequestFactory;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.sdk.internal.di.AppContext;
import com.nd.sdp.userinfoview.sdk.internal.util.UIVSUtil;
import com.nd.sdp.userinfoview.single.default_params.DefaultAvatar;
import com.nd.sdp.userinfoview.single.default_params.DefaultNickname;
import com.nd.sdp.userinfoview.single.default_params.DefaultNicknameBuilder;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.internal.GroupViewCallbackManager;
import com.nd.sdp.userinfoview.single.internal.LifecycleListenerManager;

import dagger.Provides;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

public class GroupViewManager implements IGroupViewManager {

    private static final String TAG = "GroupViewManager";

    @Inject
    ILog mILog;

    @Inject
    IViewManagerG mIViewManagerG;

    @AppContext
    @Inject
    Context mContext;

    /**
     * Supplies pooled builders for the request and for the default avatar and nickname; each
     * convenience overload obtains fresh ones on every call.
     */
    @Inject
    IGroupRequestFactory mDefaultParamFactory;

    /**
     * Private so that instances come only from Module.managerImpl; the injected fields are filled
     * here, so every method can rely on them after construction.
     */
    private GroupViewManager() {
        UserInfoGroupDagger.instance.getUserInfoGroupCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public IUserInfoGroupView getGroupView(
            Context pContext, String pGroupTemplateId, long pUid, Map<String, String> pExtra, int pWidth, @Nullable View pInsertView) {

        // Delegates with a null default nickname, so the nickname builder is given null.
        return getGroupView(pContext, pGroupTemplateId, pUid, pExtra, pWidth, pInsertView, null);
    }

    @Override
    public void bindGroupView(IUserInfoGroupView pView, String pGroupTemplateId, long pUid, Map<String, String> pExtra, int pWidth, @Nullable View pInsertView) {

        bindGroupView(pView, pGroupTemplateId, pUid, pExtra, pWidth, pInsertView, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @NonNull
    public IUserInfoGroupView getGroupView(GroupRequestBuilder pGroupRequestBuilder) {

        // The builder is recycled right after build, so the caller must not reuse it after this
        // call; build may return null, which the first check rejects.
        GroupRequest groupRequest = pGroupRequestBuilder.build();
        pGroupRequestBuilder.recycle();

        // The checks run in order and the first failure throws UIVException with a localized
        // message from the application Context, so no view is created for a bad request.
        if (groupRequest == null) {
            throw new UIVException(mContext.getString(R.string.uivs_error_empty_group_request));
        }

        if (groupRequest.mContext == null) {
            throw new UIVException(mContext.getString(R.string.uivs_error_context_can_not_be_null));
        }

        if (EntStringUtil.isEmpty(groupRequest.mTemplateId)) {
            throw new UIVException(mContext.getString(R.string.uivs_error_template_id_can_not_be_empty));
        }

        if (!UIVSUtil.validateUid(groupRequest.mUid)) {
            throw new UIVException(mContext.getString(R.string.uivs_error_illegal_uid));
        }

        // A new view may not take an insert view that already sits in another parent, because
        // UserInfoGroupView adds it as its own child and ViewGroup.addView throws for a child that
        // already has a parent.
        if (groupRequest.mInsertView != null && groupRequest.mInsertView.getParent() != null) {
            throw new UIVException(mContext.getString(R.string.uivs_error_insert_view_have_a_illegal_parent));
        }

        // Replaces the caller's map with an unmodifiable copy before it goes into InfoKey, so
        // later edits by the caller cannot change the key built from it.
        groupRequest.mExtraParams = EntMapUtil.getUnmodifiableCopyMap(groupRequest.mExtraParams);

        if (BuildConfig.DEBUG) {
            mILog.d(TAG, "getGroupView cmp=" + groupRequest.mTemplateId + ", uid=" + groupRequest.mUid + ", ext=" + UIVSUtil.flatMapToString(groupRequest.mExtraParams));
        }

        final UserInfoGroupView view = new UserInfoGroupView(groupRequest.mContext, groupRequest.mInsertView, groupRequest.mWidth, groupRequest.mInsertViewWidth);
        view.setMeasureListener(groupRequest.mMeasureListener);
        view.setGroupRequest(groupRequest);

        MyRequest request = new MyRequest(
                new InfoKey(groupRequest.mTemplateId, groupRequest.mUid, groupRequest.mExtraParams),
                groupRequest.mDefaultAvatar,
                groupRequest.mDefaultNickname,
                groupRequest.mDefaultViewType,
                "normal");

        view.setMyRequest(request);
        // Cleared so the view reports measure results to its listener only once the flag is set
        // true again; until then onMeasure stays silent.
        view.setUpdated(false);

        // Registers the view with the single listener kept for its Context, creating and
        // registering that listener on first use for that Context.
        GroupViewLifecycleListener lifecycleListener = getLifecycleListener(groupRequest.mContext);
        lifecycleListener.addGroupView(view);

        mIViewManagerG.post(request);

        groupRequest.recycle();

        return view;
    }

    @NonNull
    private GroupViewLifecycleListener getLifecycleListener(@NonNull Context pContext) {
        // Reuses the first GroupViewLifecycleListener already registered for this Context, so each
        // Context gets at most one such listener as long as all registrations go through this
        // method.
        List<LifecycleListener> listeners = LifecycleListenerManager.get().getLifecycleListener(pContext);
        if (listeners!= null && !listeners.isEmpty()) {
            for (LifecycleListener listener : listeners) {
                if (listener instanceof GroupViewLifecycleListener) {
                    return (GroupViewLifecycleListener) listener;
                }
            }
        }
        // The LifecycleListenerManager registration below is what lets the lookup above find this
        // listener on the next call for the same Context.
        GroupViewLifecycleListener groupViewLifecycleListener = new GroupViewLifecycleListener();

        // 将群视图生命周期回调托管给 Vita
        Vita.with(pContext, groupViewLifecycleListener);

        // 群视图回调托管给 GroupViewCallbackManager
        GroupViewCallbackManager.get().addGroupViewCallback(groupViewLifecycleListener);

        // 群生命周期回调监听托管给 LifecycleListenerManager
        LifecycleListenerManager.get().addLifecycleListener(pContext, groupViewLifecycleListener);

        return groupViewLifecycleListener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void bindGroupView(GroupRequestBuilder pGroupRequestBuilder) {

        // Same build, recycle and null checks as getGroupView, except that a recycled view is
        // required instead of a Context, because the existing view keeps the Context it was built
        // with.
        GroupRequest groupRequest = pGroupRequestBuilder.build();
        pGroupRequestBuilder.recycle();

        if (groupRequest == null) {
            throw new UIVException(mContext.getString(R.string.uivs_error_empty_group_request));
        }

        if (groupRequest.mRecycleUIV == null) {
            throw new UIVException(mContext.getString(R.string.uivs_error_group_view_can_not_be_null));
        }

        if (EntStringUtil.isEmpty(groupRequest.mTemplateId)) {
            throw new UIVException(mContext.getString(R.string.uivs_error_template_id_can_not_be_empty));
        }

        if (!UIVSUtil.validateUid(groupRequest.mUid)) {
            throw new UIVException(mContext.getString(R.string.uivs_error_illegal_uid));
        }

        // pInsertView 的父组件不为空，并且父组件也不是pView，则抛出异常
        if (groupRequest.mInsertView != null && groupRequest.mInsertView.getParent() != null
                && groupRequest.mInsertView.getParent() != groupRequest.mRecycleUIV.getView()) {
            // Reached only when the insert view's parent is some other view; an insert view that
            // is already a child of this recycled view, added by an earlier create or bind, is
            // allowed.
            throw new UIVException(mContext.getString(R.string.uivs_error_insert_view_have_a_illegal_parent));
        }

        groupRequest.mExtraParams = EntMapUtil.getUnmodifiableCopyMap(groupRequest.mExtraParams);

        if (BuildConfig.DEBUG) {
            mILog.d(TAG, "bindGroupView viewId=" + groupRequest.mRecycleUIV.getView().getId() + ", cmp=" + groupRequest.mTemplateId + ", uid=" + groupRequest.mUid + ", ext=" + UIVSUtil.flatMapToString(groupRequest.mExtraParams));
        }

        // The cast requires the recycled view to be a UserInfoGroupView as built by getGroupView;
        // any other IUserInfoGroupView implementation throws ClassCastException here. Unlike the
        // create path, no lifecycle listener is registered.
        UserInfoGroupView view = (UserInfoGroupView) groupRequest.mRecycleUIV;
        view.setMeasureListener(groupRequest.mMeasureListener);
        view.setGroupRequest(groupRequest);
        // setInsertView and setWidth return early when nothing changed, so rebinding the same
        // insert view and width neither re-adds the child nor requests a new layout.
        view.setInsertView(groupRequest.mInsertView, groupRequest.mInsertViewWidth);
        view.setWidth(groupRequest.mWidth);

        InfoKey infoKey = new InfoKey(groupRequest.mTemplateId, groupRequest.mUid, groupRequest.mExtraParams);
        MyRequest iRequest = new MyRequest(infoKey, groupRequest.mDefaultAvatar, groupRequest.mDefaultNickname, groupRequest.mDefaultViewType, "normal");
        view.setMyRequest(iRequest);
        view.setUpdated(false);

        mIViewManagerG.post(iRequest);

        groupRequest.recycle();
    }

    @NonNull
    @Override
    public IUserInfoGroupView getGroupView(
            Context pContext, String pGroupTemplateId, long pUid, Map<String, String> pExtra, int pWidth, View pInsertView, @Nullable String pDefaultNickName) {

        // A fresh builder, avatar builder and nickname builder are obtained on each call; the
        // builder is recycled inside getGroupView(builder).
        GroupRequestBuilder builder = mDefaultParamFactory.obtainGroupRequestBuilder();

        builder.setContext(pContext);
        builder.setInsertView(pInsertView);
        builder.setWidth(pWidth);
        builder.setComponentId(pGroupTemplateId);
        builder.setUid(pUid);
        builder.setExtraParam(pExtra);

        // 默认类型
        builder.setDefaultViewType(6);

        builder.setDefaultAvatarBuilder(mDefaultParamFactory.obtainAvatarBuilder());

        DefaultNicknameBuilder nickNameBuilder = mDefaultParamFactory.obtainNameBuilder();
        // A null nickname is passed through unchanged, which is what the six-argument overload
        // does.
        nickNameBuilder.setNickname(pDefaultNickName);
        builder.setDefaultNicknameBuilder(nickNameBuilder);

        return getGroupView(builder);
    }

    @Override
    public void bindGroupView(IUserInfoGroupView pView, String pGroupTemplateId, long pUid, Map<String, String> pExtra, int pWidth, @Nullable View pInsertView, @Nullable String pDefaultNickName) {

        // Mirrors the creating overload but sets the recycled view instead of a Context.
        GroupRequestBuilder builder = mDefaultParamFactory.obtainGroupRequestBuilder();

        builder.setRecycleUIV(pView);
        builder.setInsertView(pInsertView);
        builder.setWidth(pWidth);
        builder.setComponentId(pGroupTemplateId);
        builder.setUid(pUid);
        builder.setExtraParam(pExtra);
        builder.setDefaultViewType(6);

        builder.setDefaultAvatarBuilder(mDefaultParamFactory.obtainAvatarBuilder());

        DefaultNicknameBuilder nickNameBuilder = mDefaultParamFactory.obtainNameBuilder();
        nickNameBuilder.setNickname(pDefaultNickName);
        builder.setDefaultNicknameBuilder(nickNameBuilder);

        bindGroupView(builder);
    }

    /**
     * Immutable request handed to IViewManagerG.post: the InfoKey built from template id, uid and
     * frozen extras, the defaults to show, the view type and a source type; both callers in this
     * class pass "normal".
     */
    public final static class MyRequest implements IViewManagerG.IRequest {

        private final DefaultAvatar mDefaultAvatar;
        private final DefaultNickname mDefaultNickname;
        private final int mViewType;
        private final InfoKey mInfoKey;
        private final String mSourceType;

        public MyRequest(InfoKey pInfoKey, DefaultAvatar pDefaultAvatar, DefaultNickname pDefaultNickname, int pViewType, String pSourceType) {
            this.mDefaultAvatar = pDefaultAvatar;
            this.mDefaultNickname = pDefaultNickname;
            this.mViewType = pViewType;

            UserInfoGroupDagger.instance.getUserInfoGroupCmp().inject(this);

            this.mInfoKey = pInfoKey;
            this.mSourceType = pSourceType;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getSourceType() {
            return mSourceType;
        }

        @Override
        public InfoKey getInfoKey() {
            return mInfoKey;
        }

        @Override
        public DefaultNickname getDefaultNickname() {
            return mDefaultNickname;
        }

        @Override
        public DefaultAvatar getDefaultAvatar() {
            return mDefaultAvatar;
        }

        @Override
        public int getViewType() {
            return mViewType;
        }
    }

    /**
     * Dagger module that hands out the one GroupViewManager under both its interface and its
     * class.
     */
    @dagger.Module
    public static final class Module {

        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Singleton
        @Provides
        IGroupViewManager manager() {
            // Delegates to managerImpl so the interface binding and the class binding return the
            // same object.
            return managerImpl();
        }

        @Singleton
        @Provides
        GroupViewManager managerImpl() {
            // Double-checked locking: the volatile read skips the lock once the manager exists,
            // and the second read inside the lock ensures that two threads racing on first use
            // build only one manager.
            Object result = instance;
            if (result == UNINITIALIZED) {
                synchronized (this) {
                    result = instance;
                    if (result == UNINITIALIZED) {
                        result = new GroupViewManager();
                        instance = result;
                    }
                }
            }

            return (GroupViewManager) result;
        }

        /**
         * Private sentinel, distinct from any manager, marking the holder as not yet built.
         */
        private static final Object UNINITIALIZED = new Object();

        /**
         * Static and volatile, so a manager built on one thread is seen fully constructed by
         * others; the manager it holds keeps the application Context.
         */
        @SuppressLint("StaticFieldLeak")
        private static volatile Object instance = UNINITIALIZED;
    }

}
