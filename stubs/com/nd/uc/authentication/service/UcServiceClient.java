// Stand-in for the client of the UC authentication service (com.nd.uc.authentication.service), absent from the sources. The service shares the login of the main process with the app's other processes; here the program runs in one process, so no service is bound: there is no other process's user, and requests to the service report an error.
package com.nd.uc.authentication.service;

import android.content.Context;
import android.os.RemoteException;

import com.nd.uc.authentication.CurrentUser;

public final class UcServiceClient {

    /** A binding to the service; here nothing is bound. */
    public static final class ServiceToken {
        final Context mContext;

        ServiceToken(Context context) {
            mContext = context;
        }
    }

    private UcServiceClient() {
    }

    public static ServiceToken bindToService(Context context) {
        return new ServiceToken(context);
    }

    public static void unbindFromService(ServiceToken token) {
    }

    /**
     * @return the user of the main process as the service knows it: none here
     */
    public static CurrentUser getCurrentUser() {
        return null;
    }

    public static void refreshToken(IUcCallback callback) {
        reportError(callback);
    }

    public static void updateServerTime(IUcCallback callback) {
        reportError(callback);
    }

    private static void reportError(IUcCallback callback) {
        try {
            callback.onError();
        } catch (RemoteException ignored) {
            // a local callback does not throw
        }
    }
}
