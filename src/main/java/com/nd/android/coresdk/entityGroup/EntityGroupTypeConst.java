/*
 * Integer codes for conversation kinds; 4 and 5 are not assigned here, so code checking against
 * these values must not treat them as a contiguous range.
 */
package com.nd.android.coresdk.entityGroup;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 会话类型的常量集合。
 */
public class EntityGroupTypeConst {
    /**
     * P2P
     */
    public static final int P2P = 0;

    /**
     * 群
     */
    public static final int GROUP = 1;

    /**
     * 讨论组
     */
    public static final int CNF = 2;

    /**
     * 聊天室
     */
    public static final int CHATROOM = 3;

    /**
     * 大会话
     */
    public static final int BIG_CONV = 6;

    public EntityGroupTypeConst() {
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }

    }
}
