/*
 * Turns Retrofit errors into BizException objects that carry a readable message. Network and
 * conversion failures get localized texts from app string resources. Every other kind tries to
 * parse the response body as ErrorEntry to take its code and message, and falls back to Retrofit's
 * own message when parsing fails. Building the handler also installs a process-wide RxJava error
 * handler that logs errors.
 */
package nd.sdp.elearning.studytasks.request.common;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.util.Ln;
import com.nd.smartcan.frame.util.AppContextUtils;

import nd.sdp.elearning.studytasks.request.exception.BizException;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

/**
 * Retrofit 错误处理方法
 */
public class RetrofitErrorHandler implements ErrorHandler {

    public RetrofitErrorHandler() {
        try {
            // RxJavaPlugins accepts one error handler per process and throws IllegalStateException
            // on a second registration, so creating more instances leaves the first handler in
            // place and does not fail.
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                @Override
                public void handleError(Throwable e) {
                    // Only toString is logged, so the stack trace is not recorded.
                    Ln.e("ElStudyTasksHelper", e.toString());
                }
            });
        } catch (IllegalStateException ignored) {
            // A handler is already registered; keep it.
        }
    }

    @Override
    public Throwable handleError(RetrofitError err) {
        BizException exception;
        switch (err.getKind()) {
            case NETWORK: {
                // This needs an application context from AppContextUtils at the moment the error
                // occurs.
                String message = AppContextUtils.getContext().getString(R.string.el_task_net_error_tips);
                exception = new BizException(RetrofitError.Kind.NETWORK, message);
                break;
            }
            case CONVERSION: {
                String message = AppContextUtils.getContext().getString(R.string.el_task_data_error_tips);
                exception = new BizException(RetrofitError.Kind.CONVERSION, message);
                break;
            }
            default: {
                // HTTP and unexpected kinds end up here.
                ErrorEntry errorEntry = null;
                try {
                    // If the body cannot be read as ErrorEntry, the exception is printed and
                    // errorEntry stays null, which sends control to the fallback below.
                    errorEntry = (ErrorEntry) err.getBodyAs(ErrorEntry.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (errorEntry != null) {
                    exception = new BizException(errorEntry.getCode(), errorEntry.getMessage());
                } else {
                    // If Retrofit's message is empty, BizException.getMessage later returns the
                    // generic load-failure string instead.
                    exception = new BizException(err.getMessage());
                }
                break;
            }
        }
        return exception;
    }
}
