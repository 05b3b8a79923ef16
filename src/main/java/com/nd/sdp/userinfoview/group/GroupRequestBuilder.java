/*
 * Collects the settings of a group user-info view request through setters that each return the
 * builder. build then copies them onto a request from GroupRequest.obtain. Only the two
 * default-display builders get a fallback: when one is unset, a new DefaultAvatarBuilder or
 * DefaultNicknameBuilder is used. recycle sets every field back to null or zero; build itself
 * clears nothing.
 */
package com.nd.sdp.userinfoview.group;

import android.content.Context;
import android.view.View;

import com.nd.sdp.userinfoview.group.internal.GroupRequest;
import com.nd.sdp.userinfoview.single.default_params.DefaultAvatarBuilder;
import com.nd.sdp.userinfoview.single.default_params.DefaultNicknameBuilder;

import java.util.Map;

/**
 * 组合视图请求的构造：新建视图时给 Context，复用视图时给 setRecycleUIV
 */
public final class GroupRequestBuilder {

    private Context mContext;
    private View mInsertView;
    /**
     * Set only by the two-argument setInsertView; the one-argument form leaves any earlier width
     * in place.
     */
    private int mInsertViewWidth;
    private IUserInfoGroupView mRecycleUIV;
    private String mComponentId;
    private long mUid;
    private Map<String, String> mExtraParam;
    private int mWidth;
    private int mDefaultViewType;
    private IUIVGMeasureListener mMeasureListener;
    private DefaultAvatarBuilder mDefaultAvatarBuilder;
    private DefaultNicknameBuilder mDefaultNicknameBuilder;

    /**
     * 一个新的构建器
     */
    public static GroupRequestBuilder obtain() {
        // Returns a new instance on every call.
        return new GroupRequestBuilder();
    }

    public GroupRequestBuilder setContext(Context context) {
        mContext = context;
        return this;
    }

    public GroupRequestBuilder setInsertView(View insertView) {
        mInsertView = insertView;
        return this;
    }

    public GroupRequestBuilder setInsertView(View insertView, int insertViewWidth) {
        mInsertView = insertView;
        mInsertViewWidth = insertViewWidth;
        return this;
    }

    public GroupRequestBuilder setRecycleUIV(IUserInfoGroupView recycleUIV) {
        mRecycleUIV = recycleUIV;
        return this;
    }

    /**
     * 模板（组件 key）
     */
    public GroupRequestBuilder setComponentId(String componentId) {
        mComponentId = componentId;
        return this;
    }

    public GroupRequestBuilder setUid(long uid) {
        mUid = uid;
        return this;
    }

    public GroupRequestBuilder setExtraParam(Map<String, String> extraParam) {
        // Only the reference is kept and passed to the request, so later changes the caller makes
        // to the map show in the request.
        mExtraParam = extraParam;
        return this;
    }

    /**
     * 指定宽度（px），0 表示用测量宽度
     */
    public GroupRequestBuilder setWidth(int width) {
        mWidth = width;
        return this;
    }

    /**
     * 资料未取得时的默认显示：2 头像，4 昵称，6 头像和昵称
     */
    public GroupRequestBuilder setDefaultViewType(int defaultViewType) {
        mDefaultViewType = defaultViewType;
        return this;
    }

    public GroupRequestBuilder setMeasureListener(IUIVGMeasureListener measureListener) {
        mMeasureListener = measureListener;
        return this;
    }

    public GroupRequestBuilder setDefaultAvatarBuilder(DefaultAvatarBuilder builder) {
        mDefaultAvatarBuilder = builder;
        return this;
    }

    public GroupRequestBuilder setDefaultNicknameBuilder(DefaultNicknameBuilder builder) {
        mDefaultNicknameBuilder = builder;
        return this;
    }

    /**
     * No setting is checked here: a null context, a zero uid or an unknown view type goes straight
     * into the request.
     */
    public GroupRequest build() {
        GroupRequest request = GroupRequest.obtain();
        request.mContext = mContext;
        request.mInsertView = mInsertView;
        request.mInsertViewWidth = mInsertViewWidth;
        request.mRecycleUIV = mRecycleUIV;
        // The component id becomes the request's template id.
        request.mTemplateId = mComponentId;
        request.mUid = mUid;
        request.mExtraParams = mExtraParam;
        request.mWidth = mWidth;
        request.mDefaultViewType = mDefaultViewType;
        request.mMeasureListener = mMeasureListener;
        // Each build call builds the default avatar anew, from the set builder or from a new
        // DefaultAvatarBuilder when none was set; the nickname below works the same way.
        request.mDefaultAvatar = (mDefaultAvatarBuilder != null ? mDefaultAvatarBuilder : new DefaultAvatarBuilder()).build();
        request.mDefaultNickname = (mDefaultNicknameBuilder != null ? mDefaultNicknameBuilder : new DefaultNicknameBuilder()).build();
        return request;
    }

    /**
     * 清空，以便复用
     */
    public void recycle() {
        // These are the values a new builder starts with, so a recycled builder filled with the
        // same setters builds the same request as a new one.
        mContext = null;
        mInsertView = null;
        mInsertViewWidth = 0;
        mRecycleUIV = null;
        mComponentId = null;
        mUid = 0;
        mExtraParam = null;
        mWidth = 0;
        mDefaultViewType = 0;
        mMeasureListener = null;
        mDefaultAvatarBuilder = null;
        mDefaultNicknameBuilder = null;
    }
}
