// The group-share plug-in's component (com.nd.anroid.im.groupshare.component):
// the component "com.nd.sdp.component.groupshareplug-in" that G_app_components names.
package com.nd.anroid.im.groupshare.component;

import android.content.Context;

import com.nd.anroid.im.groupshare.GroupShareManager;
import com.nd.anroid.im.groupshare.sdk.GroupShareSDK;
import com.nd.anroid.im.groupshare.sdk.baseService.GroupShareConfig;
import com.nd.anroid.im.groupshare.sdk.domainModel.tenant.GSTenant;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.core.restful.ClientResource;

import org.json.JSONObject;

/**
 * The group-share plug-in: at start it takes its server and the content service's names from its
 * properties (G_app_service) and registers its data providers (token, service name, tenant); page
 * "group_share?gid=&dir_id=" opens a group's shared files (the root folder without dir_id); at
 * sign-out the session's tenants and the user's database are let go. A file uploaded for a group
 * (its chat's file message) is registered with the group's shared files (event
 * "group_share_event_register_file").
 */
public class GroupShareComponent extends ComponentBase {

    public static final String PROPERTY_BASE_URL = "PROPERTY_BASE_URL";
    public static final String PROPERTY_SERVICE_NAME_NORMAL_GROUP = "PROPERTY_SERVICE_NAME_NORMAL_GROUP";
    public static final String PROPERTY_SERVICE_NAME_DEPT_GROUP = "PROPERTY_SERVICE_NAME_DEPT_GROUP";
    public static final String PAGE_GROUP_SHARE = "group_share";
    public static final String EVENT_REGISTER_FILE = "group_share_event_register_file";

    @Override
    public void onInit() {
        GroupShareConfig.getInstance().init(getProperty(PROPERTY_BASE_URL, ""),
                getProperty(PROPERTY_SERVICE_NAME_NORMAL_GROUP, ""),
                getProperty(PROPERTY_SERVICE_NAME_DEPT_GROUP, ""));
        GroupShareManager.getInstance().registerDataProvider();
        AppFactory.instance().registerEvent(getContext(), EVENT_REGISTER_FILE, getId(), "registerFile", true);
    }

    /**
     * Puts the uploaded file (param "dentry", of group "gid") into the group's folder "parent_id" (0: its root) on
     * the group-share server; answers "retCode" 0 once the server has it, else -1 with "retMsg".
     */
    public MapScriptable registerFile(Context context, MapScriptable param) {
        MapScriptable result = new MapScriptable();
        try {
            Dentry dentry = (Dentry) param.get("dentry");
            long gid = Long.parseLong(String.valueOf(param.get("gid")));
            long parentID = toLong(String.valueOf(param.get("parent_id")));
            GSTenant tenant = (GSTenant) GroupShareSDK.getInstance().getTenantObservable(getContext(), gid).toBlocking().first();
            JSONObject entry = new JSONObject()
                    .put("parent_id", parentID > 0 ? parentID : tenant.getRootDir().getID())
                    .put("name", dentry.getName()).put("dentry_id", dentry.getDentryId().toString())
                    .put("md5", dentry.getINode().getMd5()).put("size", dentry.getINode().getSize())
                    .put("is_secret", param.get("is_secret"));
            new ClientResource(GroupShareConfig.getInstance().getBaseUrl() + "/tenants/" + tenant.getTenantID()
                    + "/entities").post(entry.toString());
            result.put("retCode", 0);
        } catch (Exception e) {
            result.put("retCode", -1);
            result.put("retMsg", String.valueOf(e.getMessage()));
        }
        return result;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (pageUri == null || !PAGE_GROUP_SHARE.equals(pageUri.getPageName())) {
            return;
        }
        long gid = toLong(pageUri.getParam() == null ? null : pageUri.getParam().get("gid"));
        long dirID = toLong(pageUri.getParam() == null ? null : pageUri.getParam().get("dir_id"));
        if (gid > 0) {
            GroupShareManager.getInstance().jumpToSpecificDir(context, gid, dirID);
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void logOutEvent(MapScriptable data) {
        super.logOutEvent(data);
        GroupShareManager.getInstance().logout();
    }

    private static long toLong(String pValue) {
        try {
            return pValue == null ? 0 : Long.parseLong(pValue);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
