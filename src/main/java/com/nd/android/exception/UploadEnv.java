/*
 * Upload environments, each carrying the host URL that getHost returns for reporting exceptions
 * there.
 */
package com.nd.android.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 上报异常日志的环境
 *
 * @description：不同环境对应不同 host
 */
public enum UploadEnv {

    DEV("http://rlogger-dev.example"),

    DEBUG("http://rlogger-debug.example"),

    QA("https://rlogger-qa.example"),

    BETA("https://rlogger-beta.example"),

    PRODUCT("https://rlogger-product.example"),

    AWS("https://rlogger-aws.example"),

    HK("https://rlogger-hk.example");


    private String host;

    UploadEnv(String host) {
        this.host = host;
        // The if body never runs; it only references Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getHost() {
        return host;
    }
}
