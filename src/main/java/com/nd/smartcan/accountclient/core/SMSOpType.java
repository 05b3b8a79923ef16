/*
 * Enumerates the operations an SMS verification code can be requested for. Each constant carries
 * an integer id, and the ids run from 0 to 8 in declaration order.
 */
package com.nd.smartcan.accountclient.core;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 短信验证码操作类型
 */
public enum SMSOpType {
	 
    /** 注册 */
    REGISTER(0),
    /** 重置密码 */
    RESETPWD(1),
    /** 更换手机 */
    UPDATEMOBILE(2),
    /** 短信登录 */
    SMSLOGIN(3),
    /** 通过密保问题重置密码 */
    RESETPWDBYSECURITY(4),
    /** 验证新手机 */
    VERIFYNEWMOBILE(5),
    /** 设置/重置密保 */
    RESETSECURITY(6),
    /** 解绑手机 */
    UNBINDMOBILE(7),
    /** 注销*/
    UNREGISTER(8);
    /** ID值 */
    public int id;
    /**
     * Stores the declared id.
     */
    private SMSOpType(int aID) {
        this.id = aID;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
