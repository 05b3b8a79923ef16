// Stand-in for the UC password re-verification SDK (com.nd.uc.auth2.impl.pwd), absent here: its dialog and server are not available, so a re-verification fails.
package com.nd.uc.auth2.impl.pwd;

import android.app.Activity;

import com.nd.uc.auth2.I2Authentication;
import com.nd.uc.auth2.IAuthCallback;
import com.nd.uc.auth2.IUpdateAuthCallback;

public class PwdAuthentication implements I2Authentication {

    @Override
    public void auth(Activity activity, String sessionId, String ticket, IAuthCallback callback) {
        if (callback != null) {
            callback.onFailed(null);
        }
    }

    @Override
    public void updateAuth(Activity activity, String sessionId, String ticket, IUpdateAuthCallback callback) {
        if (callback != null) {
            callback.onFailed(null);
        }
    }
}
