/*
 * Unchecked exception for request failures, carrying an optional Retrofit error kind, a server
 * error code and a message. The message is kept in its own field and read through the overridden
 * getMessage, which returns a localized load-failure text when that field is empty.
 */
package nd.sdp.elearning.studytasks.request.exception;

import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.frame.util.AppContextUtils;

import retrofit.RetrofitError;

/**
 * 业务错误异常
 */
public class BizException extends RuntimeException {

    private RetrofitError.Kind errorKind;

    /**
     * The (code, msg) and (kind, message) constructors set only this field, so getMessage, and
     * through it toString, are the only ways to read their text.
     */
    private String message;

    private String code;

    public BizException() {
        super();
    }

    public BizException(String msg) {
        super(msg);
        message = msg;
    }

    public BizException(String code, String msg) {
        message = msg;
        this.code = code;
    }

    public BizException(String msg, Throwable t) {
        super(msg, t);
        message = msg;
    }

    /**
     * Throwable(t) stores t.toString() as its detail message, but this field stays null, so
     * getMessage returns the fallback text.
     */
    public BizException(Throwable t) {
        super(t);
    }

    public BizException(RetrofitError.Kind kind, String message) {
        this.errorKind = kind;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        // Calling this needs a live application context from AppContextUtils.
        return TextUtils.isEmpty(message) ? AppContextUtils.getContext().getString(R.string.el_task_load_fail) : message;
    }

    public RetrofitError.Kind getErrorKind() {
        return errorKind;
    }

}
