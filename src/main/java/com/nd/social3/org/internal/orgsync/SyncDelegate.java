/*
 * Implements HttpSync by delegating to a Sync chosen at construction: HttpSyncImpl when the org
 * component's support_tags_search setting is true, otherwise EmptySync. Lifecycle and state calls
 * are always forwarded. Observer, status and database calls reach only HttpSyncImpl and otherwise
 * fall back to fixed values. The constructor is private, so the Dagger module's provider is the
 * only way to build one.
 */
package com.nd.social3.org.internal.orgsync;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.social3.org.Sync;
import com.nd.social3.org.SyncListener;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.internal.orgsync.httpsync.HttpSync;
import com.nd.social3.org.internal.orgsync.httpsync.HttpSyncImpl;

import dagger.Provides;

import javax.inject.Singleton;

public class SyncDelegate implements HttpSync{
    private static final String TAG = "SyncDelegate";
    private static final ILog Log = OrgDagger.instance.getOrgCmp().getILog();
    /**
     * Typed as Sync, so the HttpSync-only database methods below cast it after an instanceof
     * check.
     */
    private Sync mSync;

    @dagger.Module
    public static final class Module {
        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Provides
        @Singleton
        HttpSync getSyncDelegate() {
            return new SyncDelegate();
        }
    }

    private SyncDelegate() {
        java.lang.String componentName = "com.nd.social3.orgs";
        boolean isSupportTagsSearch = false;
        ComponentBase component = AppFactory.instance().getComponent(componentName);
        // A missing component or config bean keeps the flag false and selects EmptySync.
        if (component != null) {
            IConfigBean configBean = component.getComponentConfigBean();
            if (configBean != null) {
                isSupportTagsSearch = configBean.getPropertyBool("support_tags_search", false);
            }
        }
        Log.d(TAG, "Sync delegate start, support tags search is " + isSupportTagsSearch);
        if (isSupportTagsSearch) {
            mSync = new HttpSyncImpl();
        } else {
            mSync = new EmptySync();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start() {
        mSync.start();
    }

    @Override
    public void stop() {
        mSync.stop();
    }

    @Override
    public boolean isSyncing() {
        return mSync.isSyncing();
    }

    @Override
    public boolean isSynced() {
        return mSync.isSynced();
    }

    @Override
    public boolean canSync() {
        return mSync.canSync();
    }


    @Override
    public void reSyncAllData() {

    }

    @Override
    public void addObserver(SyncListener observerListener) {
        // With EmptySync the registration is skipped, so a listener added in that mode gets no
        // callbacks.
        if (mSync instanceof HttpSyncImpl) {
            mSync.addObserver(observerListener);
        }
    }

    @Override
    public void removeObserver(SyncListener observerListener) {
        if (mSync instanceof HttpSyncImpl) {
            mSync.removeObserver(observerListener);
        }
    }

    @Override
    public int getStatus() {
        // Without HttpSyncImpl this returns the fixed value 2 instead of asking the wrapped sync.
        return  mSync instanceof HttpSyncImpl? mSync.getStatus() : 2;
    }

    @Override
    public String getDatabaseName() {
        // Returns an empty string when the wrapped sync is EmptySync.
        return  mSync instanceof HttpSyncImpl? ((HttpSync)mSync).getDatabaseName() : "";
    }

    @Override
    public void resetDatabase(String name) {
        // The reset is ignored unless the wrapped sync is HttpSyncImpl.
        if (mSync instanceof HttpSyncImpl) {
            ((HttpSync)mSync).resetDatabase(name);
        }
    }
}
