package com.nd.sdp.uc.utils;

import android.content.Context;

/**
 * Told when the steps after a login (UcComponentUtils.afterLogin) are done.
 */
public interface OnAfterLoginListener {
    void onAfterLogin(Context context);
}
