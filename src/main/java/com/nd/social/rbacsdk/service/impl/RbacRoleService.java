/*
 * Implements IRbacRoleService by handing each role-list request straight to a new RbacRoleDao,
 * passing all five arguments through unchanged.
 */
package com.nd.social.rbacsdk.service.impl;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.rbacsdk.bean.RbacRoleList;
import com.nd.social.rbacsdk.dao.RbacRoleDao;
import com.nd.social.rbacsdk.service.IRbacRoleService;

public class RbacRoleService implements IRbacRoleService {

    public RbacRoleService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RbacRoleList getMyRbacRoleList(boolean includePermisstions, boolean includeResources, boolean includeActions, String serviceTenantId, long cmpId) throws DaoException {
        // No DAO is kept between calls, and any DaoException from the DAO reaches the caller as
        // is.
        return new RbacRoleDao().getMyRbacRoleList(includePermisstions, includeResources, includeActions, serviceTenantId, cmpId);
    }
}
