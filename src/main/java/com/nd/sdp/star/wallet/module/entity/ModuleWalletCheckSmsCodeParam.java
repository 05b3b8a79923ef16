/*
 * Immutable request body: the constructor sets all three fields once, and Jackson writes them
 * under the annotated keys, since there are no getters.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 手机号、短信验证码和区号：绑定或更换钱包手机号时校验。
 */
public class ModuleWalletCheckSmsCodeParam {

    @JsonProperty("mobile")
    private final String mobile;
    @JsonProperty("sms_code")
    private final String sms_code;
    @JsonProperty("area_code")
    private final String area_code;

    /**
     * The camelCase arguments map in order onto the snake_case fields: mobile, code, then area
     * code.
     */
    public ModuleWalletCheckSmsCodeParam(String mobile, String smsCode, String areaCode) {
        this.mobile = mobile;
        this.sms_code = smsCode;
        this.area_code = areaCode;
    }
}
