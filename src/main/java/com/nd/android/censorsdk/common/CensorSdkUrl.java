/*
 * Copies CensorSdkConfig.BASE_URL once, when this class initializes, so later assignments to that
 * field are not seen here.
 */
package com.nd.android.censorsdk.common;

import com.nd.sdp.imapp.fix.Hack;

public class CensorSdkUrl {

    public static final String BASE_URL = CensorSdkConfig.BASE_URL;
    public static final String FORBID_SETTING = BASE_URL;

    public CensorSdkUrl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
