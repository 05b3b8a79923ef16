/*
 * Asks the RBAC resource manager for the resources granted under the activity component, then
 * tells the view whether the area-filter permission is among them. The result may arrive on any
 * thread the observable uses, so the check and the view call are posted to the main looper. If the
 * lookup fails, the view gets no callback. Nothing is cancelled on detach, so the null-view check
 * is what keeps a late result from reaching a view that has left.
 */
package com.nd.sdf.activityui.presenter;

import android.os.Handler;
import android.os.Looper;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.view.mvpview.IMainRbacView;
import com.nd.social.rbac.RbacManager;
import com.nd.social.rbac.aspect.RbacCheckManager;
import com.nd.social.rbac.bean.RbacResult;

import java.util.Set;

import javax.inject.Inject;

import rx.Subscriber;

public class ActRbacPresenter extends BasePresenter<IMainRbacView> {
    private final IError mIError;

    @Inject
    public ActRbacPresenter (IError iError) {
        mIError = iError;
    }


    /**
     * Each call starts its own subscription and stores nothing, so repeated calls each trigger a
     * separate lookup and a separate callback.
     */
    public void selectArea() {
        RbacManager.instance().getResourceManager()
                .getResourcesWithCmpNameObservable("com.nd.social.activity")
                .subscribe(new Subscriber<RbacResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(final RbacResult rbacResult) {
                        // A new main-looper handler is created for each result. It moves the
                        // permission check and the view callback onto the UI thread.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                boolean auth = hasAuthority(rbacResult, "com.nd.social.activity.areaFilter");
                                if (getView() != null) {
                                    getView().canSelectArea(auth);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 是否有此权限
     *
     * @param rbacResult
     * @param rCode
     * @return true 有权限 false 无权限
     */
    private boolean hasAuthority(RbacResult rbacResult, String rCode) {
        // Starts as granted. Only a result code that RbacResult.isEnable accepts leads to a real
        // check against the returned resource set. For any other code, the permission counts as
        // granted.
        boolean hasRbac = true;

        int code = rbacResult.getResultCode();
        if (RbacResult.isEnable(code)) {
            Set<String> resources = rbacResult.getResultResources();
            hasRbac = RbacCheckManager.instance().hasRbac(resources, rCode);
        } else {
            // 未启用权限控制时默认有权限
            hasRbac = true;
        }
        return hasRbac;
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
    }
}
