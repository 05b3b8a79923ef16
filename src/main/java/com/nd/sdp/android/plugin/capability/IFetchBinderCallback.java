/*
 * Receives the outcome of a binder fetch: a failure or the binder.
 */
package com.nd.sdp.android.plugin.capability;

import android.os.IBinder;

public interface IFetchBinderCallback {

    void onFailed(Exception e);

    void onSuccess(IBinder iBinder);
}
