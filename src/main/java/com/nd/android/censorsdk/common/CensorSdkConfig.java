/*
 * Holds string constants for censor result styles and a mutable base URL that CensorSdkUrl reads.
 */
package com.nd.android.censorsdk.common;

import com.nd.sdp.imapp.fix.Hack;

public class CensorSdkConfig {
    public final static String FORBID_HIGHLIGHT = "FORBID_HIGHLIGHT";
    public final static String FORBID_PROMPT = "FORBID_PROMPT";
    public final static String FORBID_UNPROMPT = "FORBID_UNPROMPT";
    public final static String NONE = "NONE";
    public final static String REPLACE = "REPLACE";
    public final static String ERROR = "style empty";

    /**
     * Starts empty and must be assigned before CensorSdkUrl is first loaded.
     */
    public static String BASE_URL = "";

    public CensorSdkConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
