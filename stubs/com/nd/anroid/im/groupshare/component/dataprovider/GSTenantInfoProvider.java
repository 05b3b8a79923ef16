// Stand-in for the group-share plug-in's data providers (com.nd.anroid.im.groupshare.component.dataprovider),
// absent from the sources: a group's shared-files tenant, for other components.
package com.nd.anroid.im.groupshare.component.dataprovider;

import com.nd.android.im.filecollection.sdk.imcommon.domainModel.tenant.ITenant;
import com.nd.anroid.im.groupshare.sdk.GroupShareSDK;
import com.nd.anroid.im.groupshare.sdk.domainModel.tenant.GSTenant;

import org.json.JSONObject;

/**
 * "...TenantInfoTaker" (key: the group id): {"tenant_id", "root_id"} of the group's tenant found
 * in this session, "" for a group whose shared files were not opened.
 */
public class GSTenantInfoProvider extends GSBaseProvider {

    @Override
    public String getProviderName() {
        return COMPONENT_ID + ".TenantInfoTaker";
    }

    @Override
    public String getString(String pGid) {
        try {
            ITenant tenant = GroupShareSDK.getInstance().getTenantByBizIDFromCache(Long.parseLong(pGid));
            if (tenant == null) {
                return "";
            }
            return new JSONObject().put("tenant_id", ((GSTenant) tenant).getTenantID())
                    .put("root_id", tenant.getRootDir().getID()).toString();
        } catch (Exception e) {
            return "";
        }
    }
}
