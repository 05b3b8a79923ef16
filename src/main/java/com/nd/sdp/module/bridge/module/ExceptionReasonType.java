/*
 * Lists reasons for a bridge exception; its one value marks JSON data passed in as invalid.
 */
package com.nd.sdp.module.bridge.module;

import com.nd.sdp.imapp.fix.Hack;

public enum ExceptionReasonType {
    /** 传入的json数据无效 */
    JS_BRIDGE_DATA_INVALID;

    ExceptionReasonType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
