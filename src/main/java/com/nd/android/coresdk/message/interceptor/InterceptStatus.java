/*
 * Lists the verdicts an interceptor can give. MessageInterceptor moves on only for CONTINUE, and
 * the first other value ends the run with the action described on that constant.
 */
package com.nd.android.coresdk.message.interceptor;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 拦截状态
 */
public enum InterceptStatus {
    /**
     * 如果拦截器返回该结果值，系统将继续调用下一个拦截器，如果已经是最后一个拦截器，则认为所有拦截器执行完毕
     */
    CONTINUE,
    /**
     * 拦截不发送
     */
    FORBIDDEN,
    /**
     * 拦截不发送
     */
    FAIL,
    /**
     * 拦截不发送，并从发送池中移除
     */
    INTERCEPTED;

    InterceptStatus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
