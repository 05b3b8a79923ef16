// Stand-in for the group-share plug-in's SDK (com.nd.anroid.im.groupshare.sdk), absent from the sources: the
// plug-in's settings (its server, the content service's names) and the user's database.
package com.nd.anroid.im.groupshare.sdk.baseService;

import android.content.Context;

import com.nd.android.im.filecollection.sdk.imcommon.basicService.storage.db.dao.CommonDatabaseHelper;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.LazyComponentBase;

/**
 * The group-share settings the component hands on at start (from its properties): the group-share
 * server's base URL and the content service's names for the groups' files (department groups,
 * other groups).
 */
public final class GroupShareConfig {

    private static final GroupShareConfig INSTANCE = new GroupShareConfig();

    private String mBaseUrl = "";
    private String mServiceNameNormalGroup = "";
    private String mServiceNameDeptGroup = "";

    private GroupShareConfig() {
    }

    public static GroupShareConfig getInstance() {
        return INSTANCE;
    }

    public void init(String pBaseUrl, String pServiceNameNormalGroup, String pServiceNameDeptGroup) {
        mBaseUrl = pBaseUrl == null ? "" : pBaseUrl;
        mServiceNameNormalGroup = pServiceNameNormalGroup == null ? "" : pServiceNameNormalGroup;
        mServiceNameDeptGroup = pServiceNameDeptGroup == null ? "" : pServiceNameDeptGroup;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public String getServiceNameNormalGroup() {
        return mServiceNameNormalGroup;
    }

    public String getServiceNameDeptGroup() {
        return mServiceNameDeptGroup;
    }

    /** The signed-in user's group-share database (the folders' lists shown before the server answers). */
    public CommonDatabaseHelper getDatabase(Context pContext) {
        String path = pContext.getDatabasePath("group_share_" + UCProxy.getCurrentUserId() + ".db").getPath();
        return CommonDatabaseHelper.getHelper(pContext.getApplicationContext(), path);
    }

    /** Whether a net-disk component is in the app, to save a shared file to. */
    public boolean isNetDiskComponentAvailable() {
        for (LazyComponentBase component : AppFactory.instance().getComponents()) {
            if (component.getId() != null && component.getId().contains("netdisk")) {
                return true;
            }
        }
        return false;
    }

    /** At sign-out: the next user gets a database of their own. */
    public void logout() {
        CommonDatabaseHelper.releaseHelper();
    }
}
