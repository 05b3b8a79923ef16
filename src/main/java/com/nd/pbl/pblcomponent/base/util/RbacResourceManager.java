/*
 * Asks RbacManager which permission-controlled resources of this component the current user may
 * use, and decides per resource whether it is allowed. The asynchronous lookup hands its
 * RbacResult to the listener on the main thread, or null on failure. isEnableResource then turns
 * that result into a yes or no, treating null as denied.
 */
package com.nd.pbl.pblcomponent.base.util;

import com.nd.pbl.pblcomponent.base.LifeConstant;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.rbac.RbacManager;
import com.nd.social.rbac.bean.RbacResult;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 生活组件的权限资源（RBAC）：pbl_me_head、pbl_me_function...
 */
public final class RbacResourceManager {

    private static final String TAG = "RbacResourceManager";

    public interface RbacResourceListener {
        void onSuccessCallback(RbacResult rbacResult);
    }

    private RbacResourceManager() {
    }

    /**
     * 当前用户在本组件可用的资源，结果在主线程交给 listener（失败时交 null）
     */
    public static Subscription setResourcesWithCmpNameObservable(final RbacResourceListener listener) {
        // The returned Subscription lets the caller unsubscribe, after which neither callback
        // runs, for example when the screen is closed.
        return RbacManager.instance().getResourceManager()
                .getResourcesWithCmpNameObservable(LifeConstant.COMPONENT_NAME)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RbacResult>() {
                    @Override
                    public void call(RbacResult rbacResult) {
                        listener.onSuccessCallback(rbacResult);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.w(TAG, "rbac resources failed: " + throwable.getMessage());
                        // Failure goes through the same callback as null, and isEnableResource
                        // denies every resource for a null result.
                        listener.onSuccessCallback(null);
                    }
                });
    }

    /**
     * 权限不受控（未启用）时都可用；受控时须在结果的资源中；游客不可用
     */
    public static boolean isEnableResource(RbacResult rbacResult, String resource) {
        // The guest check comes first, so guests are refused even when permissions are not
        // controlled.
        if (rbacResult == null || RbacResult.isGuest(rbacResult.getResultCode())) {
            return false;
        }
        if (!RbacResult.isEnable(rbacResult.getResultCode())) {
            return true;
        }
        // A controlled result with no resource list denies every resource.
        return rbacResult.getResultResources() != null && rbacResult.getResultResources().contains(resource);
    }
}
