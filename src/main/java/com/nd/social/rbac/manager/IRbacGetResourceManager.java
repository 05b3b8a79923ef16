/*
 * Declares how pages and components learn which resource codes the current user may use. Pages are
 * registered with their codes first, and a later page query answers through a listener. Component
 * resources and the user's roles come back as RxJava Observables.
 */
package com.nd.social.rbac.manager;

import com.nd.social.rbac.bean.RbacResult;
import com.nd.social.rbacsdk.bean.RbacRoleList;

import java.util.Map;
import java.util.Set;

import rx.Observable;

/**
 * 组件、页面可用的资源（权限）查询
 */
public interface IRbacGetResourceManager {

    /**
     * 登记各页面用到的资源编码：页面名 -> 资源编码
     */
    void registerCmpPageResources(Map<String, Set<String>> resourceSet);

    /**
     * 页面登记的资源中当前用户可用的，结果在主线程回调
     */
    void getResourcesWithCmpPageAsync(String tid, String pageName, RabcGetResourceListener listener);

    /**
     * Same page query, but without a tenant id argument.
     */
    void getResourcesWithCmpPageAsync(String pageName, RabcGetResourceListener listener);

    /**
     * 组件下当前用户可用的资源
     */
    Observable<RbacResult> getResourcesWithCmpNameObservable(String tid, String cmpName);

    /**
     * Same component query, but without a tenant id argument.
     */
    Observable<RbacResult> getResourcesWithCmpNameObservable(String cmpName);

    /**
     * 当前用户的角色
     */
    Observable<RbacRoleList> getMyRbacRoleList(boolean withPermission, boolean withResource, boolean withAction,
                                               String serviceTenantId, long cmpId);
}
