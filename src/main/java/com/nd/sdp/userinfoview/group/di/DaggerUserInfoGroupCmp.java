/*
 * Implements the group-view dependency graph by hand. Each inject method writes an instance's
 * collaborators through GroupInjectors, because their fields are visible only in the internal
 * package. The log, app context and single-view managers are fetched from the single-view graph on
 * every call, not stored. The request factory and the manager module are fields, one of each per
 * graph, so with the one graph UserInfoGroupDagger builds, every GroupViewManager receives the
 * same DefaultGroupRequestFactory.
 */
package com.nd.sdp.userinfoview.group.di;

import com.nd.ent.ILog;
import com.nd.sdp.userinfoview.group.IGroupRequestFactory;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.internal.DataSourceUpdateObserver;
import com.nd.sdp.userinfoview.group.internal.DefaultGroupRequestFactory;
import com.nd.sdp.userinfoview.group.internal.GroupInjectors;
import com.nd.sdp.userinfoview.group.internal.GroupViewLifecycleListener;
import com.nd.sdp.userinfoview.group.internal.GroupViewManager;
import com.nd.sdp.userinfoview.group.internal.UserInfoGroupView;
import com.nd.sdp.userinfoview.single.di.UserInfoViewCmp;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;

/**
 * 组合资料视图的依赖图：视图层的依赖（日志、上下文、单项视图管理）取自单项视图的依赖图，
 * 组合视图管理为进程内唯一
 */
final class DaggerUserInfoGroupCmp implements UserInfoGroupCmp {

    /**
     * Shared: getDefaultParamsFactory returns this same object, and inject(GroupViewManager) hands
     * it to managers.
     */
    private final IGroupRequestFactory mDefaultParamsFactory = new DefaultGroupRequestFactory();
    private final GroupViewManager.Module mModule = new GroupViewManager.Module();

    private static UserInfoViewCmp viewCmp() {
        return UserInfoViewDagger.instance.getUserInfoViewCmp();
    }

    @Override
    public IGroupViewManager manager() {
        // This graph only forwards to the module it owns, so how many managers exist depends on
        // GroupViewManager.Module.manager().
        return GroupInjectors.manager(mModule);
    }

    @Override
    public IGroupRequestFactory getDefaultParamsFactory() {
        return mDefaultParamsFactory;
    }

    @Override
    public ILog getILog() {
        return viewCmp().iLog();
    }

    @Override
    public void inject(GroupViewManager groupViewManager) {
        // Each viewCmp() call goes back to UserInfoViewDagger.instance, so this line looks up the
        // single-view graph three times.
        GroupInjectors.inject(groupViewManager, viewCmp().iLog(), viewCmp().managerForGroup(), viewCmp().getAppContext(),
                mDefaultParamsFactory);
    }

    @Override
    public void inject(GroupViewManager.MyRequest request) {
        // nothing to inject
    }

    @Override
    public void inject(GroupViewLifecycleListener listener) {
        // The lifecycle listener gets the single-view factory, not the group request factory held
        // in this graph.
        GroupInjectors.inject(listener, viewCmp().factory(), viewCmp().iLog());
    }

    @Override
    public void inject(UserInfoGroupView view) {
        GroupInjectors.inject(view, viewCmp().iLog());
    }

    @Override
    public void inject(DataSourceUpdateObserver observer) {
        GroupInjectors.inject(observer, viewCmp().manager(), viewCmp().managerForGroup());
    }
}
