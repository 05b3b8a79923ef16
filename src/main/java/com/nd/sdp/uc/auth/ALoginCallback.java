package com.nd.sdp.uc.auth;

import com.nd.smartcan.accountclient.LoginCallback;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.uc.authentication.CurrentUser;

/**
 * Passes a login result of the authentication SDK on to a UCManager login callback: success
 * reports UCManager's current user, failure the error as an AccountException.
 */
public class ALoginCallback implements com.nd.uc.authentication.LoginCallback {

    private final LoginCallback mCallback;

    public ALoginCallback(LoginCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onSuccess(CurrentUser currentUser) {
        if (mCallback != null) {
            mCallback.onSuccess(UCManager.getInstance().getCurrentUser());
        }
    }

    @Override
    public void onFailed(ResourceException e) {
        if (mCallback != null) {
            mCallback.onFailed(AuthUtil.convertAccountException(e));
        }
    }
}
