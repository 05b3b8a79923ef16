/*
 * Gives callers one call for the default error toast, made by passing null to the shared error
 * handler, as ActionRuleUtil also does.
 */
package com.nd.ele.android.exp.core.utils;

import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;
import com.nd.sdp.imapp.fix.Hack;

public class CommonErrorUtil {

    public CommonErrorUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void showDefaultErrorToast() {
        ErrorHandlerUtil.showErrorToast(null);
    }

}
