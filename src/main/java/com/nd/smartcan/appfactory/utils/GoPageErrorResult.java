/*
 * A type with no state whose constructor branch never runs, as Boolean.FALSE unboxes to false.
 */
package com.nd.smartcan.appfactory.utils;

import com.nd.sdp.imapp.fix.Hack;

public class GoPageErrorResult {
    public GoPageErrorResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
