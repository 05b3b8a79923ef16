/*
 * Synchronous role lookup: it returns the parsed role list or throws DaoException on failure, and
 * the three flags choose what each role carries.
 */
package com.nd.social.rbacsdk.service;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.rbacsdk.bean.RbacRoleList;

public interface IRbacRoleService {

    /**
     * 当前用户的角色列表，可选带上权限、资源和操作
     */
    RbacRoleList getMyRbacRoleList(boolean includePermisstions, boolean includeResources, boolean includeActions,
                                   String serviceTenantId, long cmpId) throws DaoException;
}
