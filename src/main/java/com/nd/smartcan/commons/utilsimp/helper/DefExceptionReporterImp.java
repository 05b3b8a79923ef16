/*
 * Default IExceptionReporter that turns a report into a BusinessException and passes it to
 * ExceptionReporter.reportException. Module, code and message are required, and level maps to an
 * ExcLevel. The stack, trace ID and extras are attached only when present. Any exception during
 * this is logged and the method returns false.
 */
package com.nd.smartcan.commons.utilsimp.helper;

import android.text.TextUtils;

import com.nd.android.exception.BusinessException;
import com.nd.android.exception.ExcLevel;
import com.nd.android.exception.ExceptionReporter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.IExceptionReporter;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

/**
 * 默认异常上报
 */
public class DefExceptionReporterImp implements IExceptionReporter {

    private static final String TAG = DefExceptionReporterImp.class.getSimpleName();

    public DefExceptionReporterImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean reportException(
            String module,
            String code,
            String message,
            Exception errorStack,
            String level,
            String traceId,
            Map<String, Object> kvs
    ) {
        boolean bRet = false;
        try {
            // Checks run in order and stop at the first empty field, so only one missing field is
            // logged per call and nothing is reported.
            if (TextUtils.isEmpty(module)) {
                Logger.w(TAG, "异常上报module为空");
            } else if (TextUtils.isEmpty(code)) {
                Logger.w(TAG, "异常上报code为空");
            } else if (TextUtils.isEmpty(message)) {
                Logger.w(TAG, "异常上报message为空");
            } else {
                BusinessException businessException = new BusinessException(module, code, message);
                ExcLevel eLevel;
                // Null or unrecognized levels fall back to WARN; the switch is case-sensitive, so
                // "ERROR" becomes WARN while "error" becomes ERROR.
                if (null == level) {
                    eLevel = ExcLevel.WARN;
                } else {
                    switch (level) {
                        case "warn":
                            eLevel = ExcLevel.WARN;
                            break;
                        case "error":
                            eLevel = ExcLevel.ERROR;
                            break;
                        case "fatal":
                            eLevel = ExcLevel.FATAL;
                            break;
                        default:
                            eLevel = ExcLevel.WARN;
                            break;
                    }
                }
                businessException.setLevel(eLevel);
                // Optional fields are set only when non-null and are otherwise left unset on the
                // BusinessException.
                if (errorStack != null) {
                    businessException.setErrorStack(errorStack);
                }
                if (traceId != null) {
                    businessException.setTraceId(traceId);
                }
                if (kvs != null) {
                    businessException.setExtras(kvs);
                }
                // bRet carries the library's answer; if anything above throws, it stays false.
                bRet = ExceptionReporter.reportException(businessException);
                if (bRet) {
                    Logger.i(TAG, "异常储存成功");
                } else {
                    Logger.i(TAG, "异常储存失败");
                }
            }
        } catch (Exception ex) {
            Logger.w(TAG, ex.getMessage());
        }
        return bRet;
    }
}
