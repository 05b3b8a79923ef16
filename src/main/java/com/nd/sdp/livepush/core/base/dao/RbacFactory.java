/*
 * Decides whether an action code is permitted, from the resource codes that the RBAC service
 * returns for the component named by ComponentName. check maps the first result to a Boolean, and
 * checkBySynchronization blocks for it. An action is refused only when its code appears in the
 * returned set.
 */
package com.nd.sdp.livepush.core.base.dao;

import android.util.Log;

import com.nd.social.rbac.RbacManager;
import com.nd.social.rbac.bean.RbacResult;

import java.util.Set;

import rx.Observable;
import rx.functions.Func1;

public enum RbacFactory {
    Instance;
    private final String ComponentName = "com.nd.sdp.component.videolive";

    public final String close_live_push = "close_live_push";
    public final String close_receive_message = "close_receive_message";
    public final String close_begin_live = "close_begin_live";
    public final String close_edit_live = "close_edit_live";
    public final String close_share_live = "close_share_live";
    public final String close_red_envelope = "close_red_envelope";


    RbacFactory() {

    }

    public boolean checkBySynchronization(String pActionCode) {
        // Blocks the caller; throws NoSuchElementException if the stream completes without a
        // value.
        return check(pActionCode).toBlocking().first();
    }

    public Observable<Boolean> check(final String pActionCode) {
        return RbacManager.instance().getResourceManager().getResourcesWithCmpNameObservable(ComponentName)
                .take(1).map(resultFuncConverter(pActionCode));
    }

    private Func1<RbacResult, Boolean> resultFuncConverter(final String pActionCode) {
        return new Func1<RbacResult, Boolean>() {
            @Override
            public Boolean call(RbacResult pRbacResult) {
                int pCode = pRbacResult.getResultCode();

                if (!RbacResult.isEnable(pCode)) {
                    // A result code rejected by RbacResult.isEnable permits every action.
                    return true;
                } else {
                    return isAllowed(pActionCode, pRbacResult);
                }
            }
        };
    }

    private boolean isAllowed(String pActionCode, RbacResult pResult) {
        Set<String> codeSet = pResult.getResultResources();
        // Example: with {close_share_live} returned, close_share_live gives false and
        // close_red_envelope gives true; a null or empty set gives true.
        return !(codeSet != null && !codeSet.isEmpty() && codeSet.contains(pActionCode));
    }

    public void log(String msg) {
        Log.v("Rbac", msg);
    }
}
