package com.nd.sdp.uc.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * Keeps a login page URI that carries a login request (login_type=...) until the login page
 * consumes it.
 */
public final class UcApfUriHelper {

    private static String sPendingUri;

    private UcApfUriHelper() {
    }

    /**
     * Stores the URI when it asks for a login of a given type. Returns true only when the URI was
     * handled here and no page is to be opened; the login page still opens to carry it out.
     */
    public static synchronized boolean doApfUri(Context context, PageUri pageUri) {
        if (pageUri == null) {
            return false;
        }
        String loginType = pageUri.getParamHaveURLDecoder("login_type");
        if (!TextUtils.isEmpty(loginType)) {
            sPendingUri = pageUri.getPageUrl();
        }
        return false;
    }

    /**
     * @return the stored URI (then forgotten), or null
     */
    public static synchronized String consumeUri() {
        String uri = sPendingUri;
        sPendingUri = null;
        return uri;
    }
}
