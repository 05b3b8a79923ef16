/*
 * Runs the org component's lifecycle for the app framework. onInit registers two framework events,
 * which are dispatched by method name to onTabResume and doEventUpdateUser, and adds the
 * user-cache data provider. afterInit then reads the sync_on_start flag that onTabResume depends
 * on, and registers the JS bridge. A tab switch can start either a full or an incremental sync. A
 * user-update event writes the parsed user into the caches and then notifies the shared provider.
 * Logout clears the cache, disconnects the database and stops both sync delegates.
 */
package com.nd.social3.org.internal;

import android.content.Context;
import android.content.Intent;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.internal.bean.UserInfoInternal;
import com.nd.social3.org.internal.cache.OrgCache;
import com.nd.social3.org.internal.cache.UserCache;
import com.nd.social3.org.internal.database.DatabaseFactory;
import com.nd.social3.org.internal.database.DbUtil;
import com.nd.social3.org.internal.di.OrgCmp;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.internal.js.JsHelper;
import com.nd.social3.org.internal.orgsync.IncreaseSyncDelegate;
import com.nd.social3.org.internal.orgsync.httpsync.HttpSync;
import com.nd.social3.org.internal.utils.Util;

/**
 * Component启动类
 */
public final class OrgComponent extends ComponentBase {

    private static final String TAG = "OrgComponent";
    /**
     * Resolved from OrgDagger when the class is first loaded, so the DI component must already be
     * set up before this class is touched.
     */
    private static final ILog Log = OrgDagger.instance.getOrgCmp().getILog();
    /**
     * Stays false until afterInit reads the config, so a tab switch before then starts no sync.
     */
    private boolean mSyncOnStart;
    /**
     * The same instance is registered with the data center in onInit and updated in
     * doEventUpdateUser, so listeners only see updates if both use this one object.
     */
    private final UserCacheUpdatedKvDataProvider mUserCacheUpdatedProvider = new UserCacheUpdatedKvDataProvider();

    /**
     * 事件名，切换Tab时响应该事件
     */
    private static final String EVENT_SEND_OPEN_TAB_ACTIVITY = "event_send_open_tab_activity";
    /**
     * 更新当前登录用户事件。
     */
    private static final String EVENT_UPDATE_USER = "ORG_EVENT_UPDATE_LOCAL_USER";


    public OrgComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void onDestroy() {

    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }


    @Override
    public void onInit() {
        Util.setupHost();

        // 切换Tab时触发
        AppFactory.instance().getIApfEvent()
                .registerEvent(getContext(), EVENT_SEND_OPEN_TAB_ACTIVITY,
                        OrgConst.COM_ID, "onTabResume", false);

        // 更新当前登录用户
        AppFactory.instance().getIApfEvent().registerEvent(getContext(), EVENT_UPDATE_USER, OrgConst.COM_ID, "doEventUpdateUser", false);

        // 用户缓存更新的数据源
        AppFactory.instance().getDataCenter().addKvDataProvider(mUserCacheUpdatedProvider);

    }

    @Override
    public void afterInit() {
        super.afterInit();

        // Falls back to false when the component config lacks the property.
        mSyncOnStart = getComponentConfigBean().getPropertyBool("sync_on_start", false);

        Log.d("OrgComponent", "sync_on_start: " + mSyncOnStart);

        // 注册JS
        Log.d(TAG, "register js bridge..");

        // Registers the bridge with the application context rather than the component context.
        Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
        JsHelper.registerJsBridge(context);

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Only the page name "test", in any letter case, opens an activity; every other page name
        // is ignored.
        if ("test".equalsIgnoreCase(pageUri.getPageName())) {
            Intent intent = new Intent();
            // refer to manifest
            String className = "com.nd.social3.org.test.HomeActivity";
            // Resolves the activity by class name inside the host app's own package.
            intent.setClassName(context.getPackageName(), className);
            context.startActivity(intent);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Returns the test activity wrapper whatever page name is asked for.
        return new PageWrapper("com.nd.social3.org.test.HomeActivity", pageUri);
    }

    @Override
    public void logOutEvent(MapScriptable mapScriptable) {
        doLogout();
    }

    /**
     * 切换Tab时被调用，按配置启动同步。
     * */
    public MapScriptable onTabResume(Context context, MapScriptable mapScriptable){
        // Exceptions thrown while starting a sync are caught and logged below, so a tab switch
        // never fails.
        try {
            OrgCmp cmp = OrgDagger.instance.getOrgCmp();

            // Both the config flag and the migration state must be true; otherwise nothing runs.
            if (mSyncOnStart && cmp.isAppMigrated()) {
                HttpSync httpSync = cmp.getSyncDelegate();
                IncreaseSyncDelegate increaseSyncDelegate = cmp.getIncreaseSyncDelegate();

                // 能全量同步时先全量同步，否则尝试增量同步。
                if (httpSync.canSync()) {
                    // At most one sync starts per tab switch: a full sync whenever it can run, the
                    // incremental one only if it cannot.
                    httpSync.start();
                } else if (increaseSyncDelegate.canSync()){
                    increaseSyncDelegate.start();
                }
            } // sync_on_start
        } catch (Exception e) {
            Log.e(TAG, "OrgComponent, onTabResume error", e);
        }
        return null;
    }


    /**
     * Each step is unguarded, so an exception in the cache, database or first stop call skips the
     * steps after it.
     */
    private void doLogout() {
        Log.d(TAG, "doLogout. ");
        // 清除缓存
        OrgCache.instance().clear();

        DatabaseFactory.instance().disconnect();

        // 停止同步
        OrgCmp cmp = OrgDagger.instance.getOrgCmp();
        HttpSync httpSync = cmp.getSyncDelegate();
        httpSync.stop();

        IncreaseSyncDelegate increaseSyncDelegate = cmp.getIncreaseSyncDelegate();
        increaseSyncDelegate.stop();
    }

    /**
     * 根据事件参数中的user数据更新当前用户信息
     */
    public MapScriptable doEventUpdateUser(Context context, MapScriptable scriptable) {
        Log.d(TAG, "OrgComponent doEventUpdateUser. ");

        // A null argument is returned unchanged, without reading the DI component.
        if (scriptable == null) {
            Log.w(TAG, "OrgComponent doEventUpdateUser failed, param cannot be null. ");
            return scriptable;
        }

        OrgCmp mOrgCmp = OrgDagger.instance.getOrgCmp();

        try {
            // A non-String "user" value throws ClassCastException here, which the catch below only
            // logs.
            String user = (String) scriptable.get("user");

            if (mOrgCmp.isAppMigrated()) {
                UserInfoInternal u = Util.json2pojo(user, UserInfoInternal.class);
                // A parse failure or uid 0 ends the handling early with no cache change and no
                // provider update.
                if ((u == null) || u.getUid() == 0) return scriptable;

                // 更新内存缓存
                UserCache.getInstance(getContext()).update(u);
                // 更新数据库缓存
                UserInfo newUserInfo = Org.getIOrgManager().getUserInfo(u.getUid());
                // The database row comes from the manager's lookup made after the memory cache was
                // updated, not directly from the parsed JSON.
                DatabaseFactory.getUserDao().createOrUpdate(DbUtil.toUserInfo(newUserInfo));

                Log.d(TAG, "OrgComponent doEventUpdateUser, update user: {uid:" + u.getUid() + ", nickName:" + u.getNickName() + "}");
                // Listeners receive the uid as a decimal string key and the raw JSON text as the
                // value.
                mUserCacheUpdatedProvider.upDate(String.valueOf(u.getUid()), user);

            } else {
                // When the app is not migrated, the user is parsed as the account client's User
                // type and only the UC cache is touched.
                User u = Util.json2pojo(user, User.class);
                if ((u == null) || u.getUid() == 0) return scriptable;

                // 更新UC用户缓存
                UCUserCacheManager.getInstance().updateUserInfo(u);
                // 从网络获取用户信息
                Org.getIOrgManager().getUserInfoFromNet(u.getUid());
                // Requests a network refresh but does not use its result; the provider still gets
                // the original JSON.
                mUserCacheUpdatedProvider.upDate(String.valueOf(u.getUid()), user);

            }
        } catch (Exception e) {
            // Any failure is logged with only the exception's string, and the argument is still
            // returned.
            Log.e(TAG, "OrgComponent doEventUpdateUser error " + e);
        }

        return scriptable;
    }

}
