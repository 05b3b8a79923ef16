/*
 * Holds one reported error as plain fields (level, logger, error code, message, trace id, stack
 * text and extras) for ExceptionReporter to hand on for storage. The constructor enforces the
 * three required text fields. Everything else is set afterwards through setters, which do no
 * checking. The level defaults to WARN and is exposed as the enum's string form, which is the same
 * form DatabaseHelper.hasFatal compares against.
 */
package com.nd.android.exception;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * 类<code><pre>
 * CLASS:
 *  业务层上报异常信息计算代理类
 * </pre></code>
 * <p>
 */

public class BusinessException implements Serializable {

    private static final long serialVersionUID = -6142530919446548614L;

    private ExcLevel mLevel = ExcLevel.WARN;
    private String mLogger;//java类全路径 或 H5 url
    private String mErrorStack;// 异常栈信息
    private String mErrorCode;//错误码

    private String mMessage;
    private String mTraceId;

    private Map<String, Object> mExtras;

    /**
     * 构造异常参数
     *
     * @param logger   logger字段
     * @param errorCode 异常错误码
     * @param message 异常消息,必需
     */
    public BusinessException(@NonNull String logger, @NonNull String errorCode,
            @NonNull String message) {
        // TextUtils.isEmpty treats both null and "" as empty, so the @NonNull hints are backed by
        // a runtime IllegalArgumentException. For example, a message of "" throws even though it
        // is not null. The setters below do not repeat this check.
        if (TextUtils.isEmpty(logger) || TextUtils.isEmpty(errorCode)
                || TextUtils.isEmpty(message)) {
            throw new IllegalArgumentException("logger,errorCode,message\u4e0d\u80fd\u4e3a\u7a7a");
        }

        this.mLogger = logger;
        this.mErrorCode = errorCode;
        this.mMessage = message;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    /**
     * 用户指定异常错误码
     *
     * @param errorCode 错误码
     */
    public void setErrorCode(String errorCode) {
        this.mErrorCode = errorCode;
    }

    public String getErrorStack() {
        return mErrorStack;
    }

    /**
     * 用户手动指定异常堆栈（如果需要）
     *
     * @param throwable 异常
     */
    public void setErrorStack(Throwable throwable) {
        // Keeps the rendered text of the stack trace rather than the Throwable itself, so the
        // object holds only strings.
        this.mErrorStack = getStackTrace(throwable);
    }

    public Map<String, Object> getExtras() {
        return mExtras;
    }

    /**
     * 用户指定扩展字段内容
     *
     * @param extras 扩展字段 <br><b>Key/Value值均不能为null</b><br/>
     */
    public void setExtras(Map<String, Object> extras) {
        // When no extras are held yet (null or empty), the caller's map itself is kept, not a
        // copy, so later setExtras calls add into that same map. Otherwise the entries are merged,
        // and incoming keys overwrite existing ones.
        if (mExtras == null || mExtras.size() == 0) {
            this.mExtras = extras;
        } else {
            mExtras.putAll(extras);
        }
    }

    /**
     * 设置单项扩展属性
     *
     * @param key 扩展属性Key
     * @param obj 扩展属性Value
     */
    public void setExtras(String key, String obj) {
        // Follows the same empty rule as the map overload and creates a fresh HashMap when nothing
        // is held. For example, setExtras("a","1") followed by setExtras("b","2") leaves {a=1,
        // b=2}.
        if (mExtras == null || mExtras.size() == 0) {
            Map<String, Object> extras = new HashMap<>();
            extras.put(key, obj);
            mExtras = extras;
        } else {
            mExtras.put(key, obj);
        }
    }

    /**
     * <code><pre>
     * METHOD:
     *  获取日志等级
     *  <i> 获取枚举类的字符
     * </pre></code>
     * <p>
     *
     * @return 日志等级字符串
     */
    public String getLevel() {
        // Returns the enum's toString, which is the same text DatabaseHelper.hasFatal builds from
        // ExcLevel.FATAL for its level comparison.
        return mLevel.toString();
    }

    public void setLevel(ExcLevel level) {
        this.mLevel = level;
    }

    public String getLogger() {
        return mLogger;
    }

    /**
     * 用户指定logger字段，用于分析对比区分
     *
     * @param logger 建议使用类路径
     */
    public void setLogger(String logger) {
        this.mLogger = logger;
    }

    public String getMessage() {
        return mMessage;
    }

    /**
     * 用户手动指定异常错误信息
     *
     * @param message 异常信息（一般传入异常的message）
     */
    public void setMessage(String message) {
        this.mMessage = message;
    }

    public String getTraceId() {
        return mTraceId;
    }

    public void setTraceId(String traceId) {
        this.mTraceId = traceId;
    }

    private String getStackTrace(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // printStackTrace writes the whole trace, including the cause chain, into the
        // StringWriter. The PrintWriter is closed in finally even if printing throws.
        try {
            throwable.printStackTrace(pw);
            return sw.toString();
        } finally{
            pw.close();
        }
    }
}
