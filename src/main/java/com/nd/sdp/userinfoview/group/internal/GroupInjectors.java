/*
 * Static helpers that set dependencies directly on fields of the group classes, which only code in
 * this package can reach. DaggerUserInfoGroupCmp lives in the di package and calls these instead.
 * Each inject overload overwrites the fields it sets, so calling it twice simply replaces them.
 */
package com.nd.sdp.userinfoview.group.internal;

import android.content.Context;

import com.nd.ent.ILog;
import com.nd.sdp.userinfoview.group.IGroupRequestFactory;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.single.IUserInfoViewManager;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.internal.view.types.IFactory;

/**
 * 组合视图各类的注入（其 @Inject 字段只在本包可见）
 */
public final class GroupInjectors {

    /**
     * Private constructor; the class holds static helpers only.
     */
    private GroupInjectors() {
    }

    /**
     * Forwards to module.manager(), so whatever instance policy the module has applies here as
     * well.
     */
    public static IGroupViewManager manager(GroupViewManager.Module module) {
        return module.manager();
    }

    /**
     * Sets all four manager fields with no null checks, so a null argument leaves that field null.
     */
    public static void inject(GroupViewManager instance, ILog log, IViewManagerG viewManagerG, Context context,
                              IGroupRequestFactory factory) {
        instance.mILog = log;
        instance.mIViewManagerG = viewManagerG;
        instance.mContext = context;
        instance.mDefaultParamFactory = factory;
    }

    public static void inject(GroupViewLifecycleListener instance, IFactory factory, ILog log) {
        instance.mIFactory = factory;
        instance.mILog = log;
    }

    public static void inject(UserInfoGroupView instance, ILog log) {
        instance.mILog = log;
    }

    /**
     * The observer gets two managers: the single-view one and the one used for groups.
     */
    public static void inject(DataSourceUpdateObserver instance, IUserInfoViewManager viewManager,
                              IViewManagerG viewManagerG) {
        instance.mViewManager = viewManager;
        instance.mViewManagerG = viewManagerG;
    }
}
