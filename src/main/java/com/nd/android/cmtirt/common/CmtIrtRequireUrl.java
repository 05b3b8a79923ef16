/*
 * Builds each interaction endpoint by appending a resource name to BASE_URL, which is read under
 * the key interaction_url when the class initialises.
 */
package com.nd.android.cmtirt.common;

import com.nd.android.cmtirt.CmtirtSdkComponent;
import com.nd.sdp.imapp.fix.Hack;

public class CmtIrtRequireUrl {
    /**
     * No slash is inserted, so the base needs its own trailing slash; the finals below copy it at
     * class initialisation, so reassigning BASE_URL later leaves them unchanged.
     */
    public static String BASE_URL = CmtirtSdkComponent.getServerUrl("interaction_url");

    public final static String INTERACTION = BASE_URL + "interactions";

    public final static String COMMENT = BASE_URL + "comments";

    public final static String COUNTER = BASE_URL + "counters";
    
    public final static String FILTERS = BASE_URL + "filters";
    
    public final static String REPORTS = BASE_URL + "reports";
    
    public final static String THREADS = BASE_URL + "threads";
    
    public final static String COMMENT_SETTING = BASE_URL + "comment_switch";

    public CmtIrtRequireUrl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
