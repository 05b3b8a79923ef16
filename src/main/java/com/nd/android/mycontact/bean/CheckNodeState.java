/*
 * Three check states for a tree node: checked, unchecked, or only some of its children checked.
 */
package com.nd.android.mycontact.bean;

import com.nd.sdp.imapp.fix.Hack;

public enum CheckNodeState {
    check,//节点勾选中
    uncheck,//节点未勾选
    soncheck;//节点子节点部分勾选中

    CheckNodeState() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
