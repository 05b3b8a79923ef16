/*
 * Two ways to show a group view: getGroupView returns a view, and bindGroupView fills a view the
 * caller already holds, such as a reused list item. Each comes in three forms: plain arguments,
 * plain arguments plus a default nickname, or a prebuilt GroupRequestBuilder.
 */
package com.nd.sdp.userinfoview.group;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.Map;

/**
 * 组合资料视图的创建与绑定
 */
public interface IGroupViewManager {

    /**
     * Never returns null; insertView may be null here.
     */
    @NonNull
    IUserInfoGroupView getGroupView(Context context, String groupTemplateId, long uid, Map<String, String> extra,
                                    int width, @Nullable View insertView);

    /**
     * Here defaultNickName may be null, but insertView carries no Nullable mark, unlike the
     * shorter overload.
     */
    @NonNull
    IUserInfoGroupView getGroupView(Context context, String groupTemplateId, long uid, Map<String, String> extra,
                                    int width, View insertView, @Nullable String defaultNickName);

    /**
     * 按请求创建视图；请求构造用后即回收
     */
    @NonNull
    IUserInfoGroupView getGroupView(GroupRequestBuilder builder);

    /**
     * Returns nothing, because the passed view is the one that gets bound.
     */
    void bindGroupView(IUserInfoGroupView view, String groupTemplateId, long uid, Map<String, String> extra,
                       int width, @Nullable View insertView);

    void bindGroupView(IUserInfoGroupView view, String groupTemplateId, long uid, Map<String, String> extra,
                       int width, @Nullable View insertView, @Nullable String defaultNickName);

    /**
     * 把请求绑定到复用的视图（setRecycleUIV）；请求构造用后即回收
     */
    void bindGroupView(GroupRequestBuilder builder);
}
