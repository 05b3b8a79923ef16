// Stand-in for the UC device-verification SDK (com.nd.uc.auth2.impl.device), absent here: this device is the only one, so it is always the trusted device.
package com.nd.uc.auth2.impl.device;

import android.app.Activity;

import com.nd.uc.auth2.I2Authentication;
import com.nd.uc.auth2.IAuthCallback;
import com.nd.uc.auth2.IUpdateAuthCallback;

public class DeviceAuthentication implements I2Authentication {

    @Override
    public void auth(Activity activity, String sessionId, String ticket, IAuthCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void updateAuth(Activity activity, String sessionId, String ticket, IUpdateAuthCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
