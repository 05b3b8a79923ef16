/*
 * Wraps an IncreaseSync chosen once, at construction, from the org component's support_tags_search
 * setting, and forwards start, stop and the state queries to it. The constructor is private, so
 * the nested Dagger module's provider is the only way to build one. reSyncAllData adds a guard so
 * a full resync does not start while a sync is running.
 */
package com.nd.social3.org.internal.orgsync;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.internal.orgsync.instsync.EmptyIncreaseSyncImpl;
import com.nd.social3.org.internal.orgsync.instsync.IncreaseSync;
import com.nd.social3.org.internal.orgsync.instsync.IncreaseSyncImpl;

import dagger.Provides;

import javax.inject.Singleton;

public class IncreaseSyncDelegate {
    private static final String      TAG = IncreaseSyncDelegate.class.getSimpleName();
    /**
     * Resolved when the class loads, so the org Dagger component must exist before this class is
     * first used.
     */
    private static final ILog        Log = OrgDagger.instance.getOrgCmp().getILog();
    /**
     * Set in the constructor and never null afterwards, which lets the forwarding methods skip any
     * check.
     */
    private              IncreaseSync mSync;

    @dagger.Module
    public static final class Module {
        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Provides
        @Singleton
        IncreaseSyncDelegate getIncreaseSynDelegate() {
            return new IncreaseSyncDelegate();
        }
    }

    private IncreaseSyncDelegate() {
        java.lang.String componentName = "com.nd.social3.orgs";
        boolean isSupportTagsSearch = false;
        ComponentBase component = AppFactory.instance().getComponent(componentName);
        // A missing component or config bean leaves the flag false, which selects
        // EmptyIncreaseSyncImpl.
        if (component != null) {
            IConfigBean configBean = component.getComponentConfigBean();
            if (configBean != null) {
                isSupportTagsSearch = configBean.getPropertyBool("support_tags_search", false);
            }
        }
        Log.d(TAG, "Sync delegate start, support tags search is " + isSupportTagsSearch);
        if (isSupportTagsSearch) {
            mSync = new IncreaseSyncImpl();
        } else {
            mSync = new EmptyIncreaseSyncImpl();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void start() {
        mSync.start();
    }

    public void stop() {
        mSync.stop();
    }

    public boolean isSyncing() {
        return mSync.isSyncing();
    }

    public boolean isSynced() {
        return mSync.isSynced();
    }

    public boolean canSync() {
        return mSync.canSync();
    }


    public void reSyncAllData() {
        // If the wrapped sync reports it is running, the request is dropped with an error log
        // rather than queued or retried.
        if (isSyncing()) {
            Log.e(TAG, "Increase is syncing now!");
            return;
        }
        mSync.reSyncAllData();
    }
}
