/*
 * Reports a captured Throwable as a business exception under the module name "im-transportlayer",
 * with the caller's code and message. The CODE_ constants are the codes that callers pass as
 * spaceCode.
 */
package com.nd.sdp.im.transportlayer.Utils;

import com.nd.android.exception.BusinessException;
import com.nd.android.exception.ExcLevel;
import com.nd.android.exception.ExceptionReporter;
import com.nd.sdp.imapp.fix.Hack;

public class TransportExceptionReporter {
    public static final String CODE_ACTION_ERROR = "CODE_ACTION_ERROR";
    public static final String CODE_CACHE_ERROR = "CODE_CACHE_ERROR";
    public static final String CODE_NOTIFY_ACTION_ERROR = "CODE_NOTIFY_ACTION_ERROR";
    public static final String CODE_NOTIFY_BINDER_ERROR = "CODE_NOTIFY_BINDER_ERROR";

    public TransportExceptionReporter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param spaceCode 错误编码
     * @param message 错误描述字符串
     * @param excpt 捕获的异常
     */
    public static void reportException(String spaceCode, String message, Throwable excpt) {
        BusinessException be = new BusinessException(
                "im-transportlayer"
                , spaceCode,
                message
        );

        // Every report is sent at WARN level, with the Throwable attached as its stack.
        be.setLevel(ExcLevel.WARN);
        be.setErrorStack(excpt);
        ExceptionReporter.reportException(be);

    }
}
