/*
 * Stand-in for the maker's access configuration SDK (component e101-accesscfg, absent from the sources):
 * the permission lookup is not available here, so it reports a failure to its callback.
 */
package com.nd.sdp.android.accesscfg;

public final class AccessController {

    private AccessController() {
    }

    public interface ICanAccessCallback {
        void onSuccess(boolean canAccess);

        void onFailed(Throwable throwable);
    }

    public static void identfyPermission(ICanAccessCallback callback) {
        callback.onFailed(new UnsupportedOperationException("the access configuration service is not available"));
    }
}
