/*
 * Shared constants: the intent extra key carrying the online exam id, and the value passed to
 * getPluginConfig for the AI config.
 */
package com.nd.ele.android.exp.period.constant;

import com.nd.sdp.imapp.fix.Hack;

public class BundleKeys {
    public static final String ONLINE_EXAM_ID = "ONLINE_EXAM_ID";
    public static  final int AI_CONFIG = 0;

    public BundleKeys() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
