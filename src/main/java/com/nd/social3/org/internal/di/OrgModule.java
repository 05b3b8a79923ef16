/*
 * Supplies the org component's values, mostly read fresh from platform singletons on each call.
 * isAppMigrated reads the uc_version environment value, and that decides where user identity comes
 * from. Migrated apps take the uid and node id from BizUidManager for the UC component. Other apps
 * take the uid from UCManager and use node id 0. getUCOrgId builds on currentUid, and isVOrg
 * requires vorg support in the build plus a non-empty VORG name.
 */
package com.nd.social3.org.internal.di;

import android.content.Context;
import android.os.SystemClock;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.ent.EntAppContext;
import com.nd.ent.EntLog;
import com.nd.ent.EntStringUtil;
import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.internal.http_dao.HttpDao;
import com.nd.social3.org.internal.utils.Util;
import com.nd.social3.org.time.ServerTimeManager;
import com.nd.social3.org.uid.BizUidManager;

import dagger.Provides;

import javax.inject.Qualifier;
import javax.inject.Singleton;

@dagger.Module
public class OrgModule {
    /**
     * Environment key whose value "1" marks a migrated app. "0" is the default used when the key
     * is absent.
     */
    private static final String UC_VERSION = "uc_version";
    private static final String UC_VERSION_1_1 = "1";
    private static final String UC_VERSION_0_93 = "0";

    private final static String TAG = "OrgModule";

    @Qualifier
    @interface CurrentUid {}
    @Qualifier
    @interface CurrentNodeId {}
    @Qualifier
    @interface Distance {}
    @Qualifier
    @interface CurrentOrgId {}
    @Qualifier
    @interface IsMigrated {}
    @Qualifier
    @interface AppId {}
    @Qualifier
    @interface IsVOrg {}

    public OrgModule() {
        if (false) {System.out.println(Hack.class);}
    }

    /**
     * Marked Singleton, and the component wraps it in ScopedProvider, so one logger per component
     * is shared by every getILog call.
     */
    @Singleton
    @Provides
    ILog getILog() {
        return EntLog.instance().get("com.nd.social3.org.internal","ORG");
    }


    @Provides @CurrentUid long currentUid() {
        // Calls this module's own isAppMigrated directly, not through the component, so the flag
        // is re-read on every uid request.
        if (isAppMigrated()) {
            Context context = EntAppContext.instance.getAppContext();
            return BizUidManager.Companion.instance(context).getBizUid("com.nd.sdp.uc_component");
        } else {
            return UCManager.getInstance().getCurrentUserId();

        }
    }

    @Provides @CurrentNodeId long currentNodeId() {
        if (isAppMigrated()) {
            Context context = EntAppContext.instance.getAppContext();
            return BizUidManager.Companion.instance(context).getBizNodeId("com.nd.sdp.uc_component");
        } else {
            // Unmigrated apps have no business node, and callers receive 0.
            return 0;
        }
    }

    @Provides HttpDao getHttpDao() {
        return HttpDao.instance(EntAppContext.instance.getAppContext());
    }

    @Provides @Distance long getFixedTime() {
        Context context = EntAppContext.instance.getAppContext();
        ServerTimeManager timeManager = ServerTimeManager.instance(context);
        // Adds the server time gap to the device uptime clock. For example, elapsedRealtime 5000
        // and gap 200 give 5200.
        return SystemClock.elapsedRealtime() + timeManager.getGap();
    }

    /**
     * Returns 0 in three cases: the user lookup yields null, the user has no organization, or a
     * DaoException is thrown. Callers therefore read 0 as "no org".
     */
    @Provides @CurrentOrgId long getUCOrgId() {
        try {
            long uid = currentUid();
            User user= UCManager.getInstance().getUserById(uid,null,false);
            if(user==null||null==user.getOrganization())
                return 0;
            long orgId= user.getOrganization().getOrgId();
            getILog().d(TAG,"orgId=["+orgId+"]");
            return orgId;
        } catch (DaoException e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    @Provides @IsMigrated boolean isAppMigrated() {
        String use = AppFactory.instance().getEnvironment(UC_VERSION, UC_VERSION_0_93);
        // Any value other than exactly "1", including the default "0", counts as not migrated.
        return UC_VERSION_1_1.equals(use);
    }

    @Provides @AppId String getAppId() {
        String appid = AppFactory.instance().getEnvironment("appid", "");
        // Logs through the component held by OrgDagger rather than this module's getILog.
        OrgDagger.instance.getOrgCmp().getILog().d(TAG, appid);
        return appid;
    }

    /**
     * Returns true only when vorg support is in the build and VORGManager reports a non-empty
     * name. Every other path returns false.
     */
    @Provides @IsVOrg boolean isVOrg() {
        boolean vorg = Util.vorgCompiledInApk(getILog());
        if(vorg){
            String vorgName=VORGManager.getInstance().getVORGName();
            getILog().d(TAG, "vorgName=["+vorgName+"]");
            if(!EntStringUtil.isEmpty(vorgName)){
                return true;
            }
        }
        return false;
    }

}
