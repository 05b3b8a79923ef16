/*
 * Holds the business tag used in logs and error reports for big conversations, the extension key
 * that marks a message for saving, and two group-creation parameter keys.
 */
package com.nd.sdp.im.bigconv.common;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 常量
 */
public class Const {

    /**
     * 当前的业务的标识
     */
    public static final String BUSINESS = "BIG_CONVERSATION";

    /**
     * 消息需要保存的扩展属性标识
     */
    public static final String EXT_NEED_SAVE = "EXT_NEED_SAVE";

    /**
     * 大会话创建群的参数
     */
    public static final String PARAM_BIG_CONV_GROUP_MEMBER = "大会话群成员";

    /**
     * 需要转让的群的创建参数标识
     */
    public static final String PARAM_TRANSFER_GROUP = "转让群";

    public Const() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
