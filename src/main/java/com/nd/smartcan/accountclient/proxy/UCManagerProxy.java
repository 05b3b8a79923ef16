/*
 * Hashes a password by passing it to MD5.getMD5 and returning that digest unchanged.
 */
package com.nd.smartcan.accountclient.proxy;

import com.nd.smartcan.commons.util.security.MD5;

/**
 * 登录前对密码的处理：明文密码只以摘要形式发出
 */
public class UCManagerProxy {

    /**
     * @return 密码的 MD5（32 位小写十六进制）
     */
    public String encrypt(String password) {
        return MD5.getMD5(password);
    }
}
