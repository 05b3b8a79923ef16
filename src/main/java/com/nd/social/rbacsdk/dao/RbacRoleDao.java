/*
 * Fetches the current user's role list from the roles/my endpoint as a blocking REST GET. Query
 * flags choose which details the server includes, and request failures propagate as DaoException.
 */
package com.nd.social.rbacsdk.dao;

import android.net.Uri;

import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.rbacsdk.bean.RbacRoleList;
import com.nd.social.rbacsdk.common.RequireUrl;

public class RbacRoleDao extends RestDao<RbacRoleList> {

    @Override
    protected String getResourceUri() {
        return RequireUrl.RBACROLE_URL;
    }

    public RbacRoleList getMyRbacRoleList(boolean withPermission, boolean withResource, boolean withAction, String serviceTenantId, long cmpId) throws DaoException {

        // The tenant id is URL-encoded; e.g. false, true, false, "t1", 5 gives
        // "...roles/my?with_permission=false&with_resource=true&with_action=false&service_tenant_id=t1&cmp_id=5".
        // A null tenant id leaves out the service_tenant_id parameter.
        StringBuilder builder = new StringBuilder();
        builder.append(getResourceUri()).append("?with_permission=").append(withPermission).append("&with_resource="
                ).append(withResource).append("&with_action=").append(withAction);
        if (serviceTenantId != null) {
            builder.append("&service_tenant_id=").append(Uri.encode(serviceTenantId));
        }
        builder.append("&cmp_id=").append(cmpId);

        // The URL already carries every query parameter, so no separate parameter map is passed,
        // and the response is read as an RbacRoleList.
        return get(builder.toString(), null, RbacRoleList.class);
    }

}
