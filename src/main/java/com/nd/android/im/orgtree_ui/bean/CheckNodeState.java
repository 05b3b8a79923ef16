/*
 * Three check states a tree node can hold: check, uncheck and soncheck.
 */
package com.nd.android.im.orgtree_ui.bean;

import com.nd.sdp.imapp.fix.Hack;

public enum CheckNodeState {
    check,
    uncheck,
    soncheck;

    CheckNodeState() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
