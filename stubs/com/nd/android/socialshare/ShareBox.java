/*
 * Stand-in for the maker's social share SDK's entry: reads the component's switches; no outside share
 * platform (WeChat, QQ, Weibo...) is available here, so there is no authorisation to hand on or cache.
 */
package com.nd.android.socialshare;

import android.content.Intent;

public final class ShareBox {
    private static final ShareBox INSTANCE = new ShareBox();

    private ShareBox() {
    }

    public static ShareBox getInstance() {
        return INSTANCE;
    }

    /** The component keeps its switches as the strings "true"/"false". */
    public boolean convertStringToBoolean(String value) {
        return "true".equalsIgnoreCase(value == null ? null : value.trim());
    }

    /** An outside platform's sign-in result: none is available, nothing to hand on. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    /** The platforms' authorisations of the user signing out: none is kept. */
    public void clearCache() {
    }
}
