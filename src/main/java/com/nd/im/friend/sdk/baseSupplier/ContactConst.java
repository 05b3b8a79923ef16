/*
 * Holds constants shared by the contact code; the one field is a sync revision marker.
 */
package com.nd.im.friend.sdk.baseSupplier;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 通讯录相关常量
 */
public class ContactConst {
    public static final int SYN_END_TAG = 1;// revision为1代表同步到尽头了，不用再同步了

    public ContactConst() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
