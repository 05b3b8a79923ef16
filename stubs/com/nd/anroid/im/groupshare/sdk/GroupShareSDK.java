// Stand-in for the group-share plug-in's SDK (com.nd.anroid.im.groupshare.sdk), absent from the sources: finds a
// group's shared files (its tenant) on the group-share server and keeps them for the session.
package com.nd.anroid.im.groupshare.sdk;

import android.content.Context;

import com.nd.android.im.filecollection.sdk.imcommon.basicService.storage.db.entity.TenantInfoEntity;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.tenant.ITenant;
import com.nd.anroid.im.groupshare.sdk.baseService.GroupShareConfig;
import com.nd.anroid.im.groupshare.sdk.domainModel.tenant.GSTenant;
import com.nd.smartcan.core.restful.ClientResource;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;

import rx.Observable;

/**
 * The tenants of the groups' shared files: GET {base}/groups/{gid}/tenant gives the group's
 * tenant id and root folder ({"tenant_id": n, "root": {entry}}); the group must be one of the
 * user's groups held locally (its conversation is the tenant's).
 */
public final class GroupShareSDK {

    private static final GroupShareSDK INSTANCE = new GroupShareSDK();

    private final Map<Long, GSTenant> mTenants = new ConcurrentHashMap<>();

    private GroupShareSDK() {
    }

    public static GroupShareSDK getInstance() {
        return INSTANCE;
    }

    /** The group's tenant if it was found in this session, else null. */
    public ITenant getTenantByBizIDFromCache(long pGid) {
        return mTenants.get(pGid);
    }

    /** The group's tenant as the screens use it (found before they open), else null. */
    public ITenant getTenantByBizID(long pGid) {
        return getTenantByBizIDFromCache(pGid);
    }

    /** Finds the group's tenant on the server (when subscribed) and keeps it. */
    public Observable<ITenant> getTenantObservable(final Context pContext, final long pGid) {
        return Observable.fromCallable(new Callable<ITenant>() {
            @Override
            public ITenant call() throws Exception {
                Group group = MyGroups.INSTANCE.getLocalGroupByGid(pGid);
                if (group == null) {
                    throw new IllegalStateException("group " + pGid + " is not one of yours");
                }
                String url = GroupShareConfig.getInstance().getBaseUrl() + "/groups/" + pGid + "/tenant";
                JSONObject answer = new JSONObject(new ClientResource(url).get());
                JSONObject root = answer.optJSONObject("root");
                if (root == null) {
                    return null;
                }
                GSTenant tenant = new GSTenant(pContext, pGid, answer.getLong("tenant_id"), group.getConvid(),
                        GSTenant.read(root.toString()));
                TenantInfoEntity info = new TenantInfoEntity();
                info.setTenantID(tenant.getTenantID());
                GroupShareConfig.getInstance().getDatabase(pContext).getTenantExDao().createOrUpdate(info);
                mTenants.put(pGid, tenant);
                return tenant;
            }
        });
    }

    public void logout() {
        mTenants.clear();
    }
}
