/*
 * Classifies a service error entry as the not-found case.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import com.nd.hy.android.sdp.qa.service.protocol.ErrorEntry;
import com.nd.sdp.imapp.fix.Hack;

public class ErrorHandleUtils {

    private ErrorHandleUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 判断错误码是否为 WAF/NOT_FOUND
     */
    public static final boolean isNotFoundError(ErrorEntry errorEntry) {
        // Null checks short-circuit, so a null entry or a null code gives false; the code must
        // match the text exactly, case included.
        return null != errorEntry && null != errorEntry.getCode() && errorEntry.getCode().contentEquals("WAF/NOT_FOUND");
    }
}
