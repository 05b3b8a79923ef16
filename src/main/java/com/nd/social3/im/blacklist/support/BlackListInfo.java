/*
 * Holds the blacklist state between the current user and one other user, keyed by that user's id
 * as a string, in public mutable fields.
 */
package com.nd.social3.im.blacklist.support;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 黑名单信息
 */
public class BlackListInfo {
    /** 用户id */
    public String uid;
    /** 我是否被其拉黑 */
    public boolean blackMe;
    /** 我是否拉黑了对方 */
    public boolean blackHer;

    public BlackListInfo(String uid, boolean blackMe, boolean blackHer) {
        this.uid = uid;
        this.blackMe = blackMe;
        this.blackHer = blackHer;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
