/*
 * Lists what the group-view graph provides (the manager, the default request factory and the log)
 * and which group classes its inject overloads fill with dependencies.
 */
package com.nd.sdp.userinfoview.group.di;

import com.nd.ent.ILog;
import com.nd.sdp.userinfoview.group.IGroupRequestFactory;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.internal.DataSourceUpdateObserver;
import com.nd.sdp.userinfoview.group.internal.GroupViewLifecycleListener;
import com.nd.sdp.userinfoview.group.internal.GroupViewManager;
import com.nd.sdp.userinfoview.group.internal.UserInfoGroupView;

/**
 * 组合资料视图的依赖图
 */
public interface UserInfoGroupCmp {

    IGroupViewManager manager();

    IGroupRequestFactory getDefaultParamsFactory();

    ILog getILog();

    void inject(GroupViewManager groupViewManager);

    /**
     * Kept as part of the graph even though the implementation injects nothing into MyRequest.
     */
    void inject(GroupViewManager.MyRequest request);

    void inject(GroupViewLifecycleListener listener);

    void inject(UserInfoGroupView view);

    void inject(DataSourceUpdateObserver observer);
}
