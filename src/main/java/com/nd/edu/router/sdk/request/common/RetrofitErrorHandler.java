/*
 * Converts Retrofit failures into the app's own exceptions, using localized tips from string
 * resources when the server body gives no message. Constructing it also tries to register a
 * process-wide RxJava error handler that logs under the el-router-android tag. handleError picks
 * the exception by error kind and, for HTTP errors, by status code, parsing the body as
 * ErrorEntry.
 */
package com.nd.edu.router.sdk.request.common;

import com.nd.app.factory.zjyx.R;
import com.nd.edu.router.sdk.request.exception.AccessDenyException;
import com.nd.edu.router.sdk.request.exception.BizException;
import com.nd.edu.router.sdk.request.exception.InternalServerException;
import com.nd.edu.router.sdk.request.exception.NetErrorException;
import com.nd.edu.router.sdk.request.exception.SysException;
import com.nd.hy.android.commons.util.Ln;
import com.nd.smartcan.frame.util.AppContextUtils;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public class RetrofitErrorHandler implements ErrorHandler {

    public static final String EL_ROUTER_ANDROID = "el-router-android";

    public RetrofitErrorHandler() {
        // The catch is needed because RxJavaPlugins accepts only one error handler and throws
        // if another is registered.
        try {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                @Override
                public void handleError(Throwable e) {
                    Ln.e(EL_ROUTER_ANDROID, e.toString());
                }
            });
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public Throwable handleError(RetrofitError err) {
        Exception e;
        switch (err.getKind()) {
            // The default label covers every kind other than NETWORK and HTTP; placing it first
            // does not change which case is chosen. A body that fails to parse is printed and
            // treated as absent.
            default:
                ErrorEntry errorEntry = null;
                try {
                    errorEntry = (ErrorEntry) err.getBodyAs(ErrorEntry.class);
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                }
                if (errorEntry != null) {
                    e = new BizException(errorEntry.getMessage());
                } else {
                    e = new SysException(AppContextUtils.getContext().getResources().getString(R.string.el_router_data_error_tips));
                }
                break;
            case NETWORK:
                e = new NetErrorException(AppContextUtils.getContext().getResources().getString(R.string.el_router_net_error_tips), err);
                break;
            // For 500 or 403 with a parsable body the inner break leaves the switch. Any other
            // status, a null body or a thrown exception falls through to the generic SysException
            // below, so the body may be parsed twice.
            case HTTP:
                try {
                    if (err.getResponse().getStatus() == 500) {
                        ErrorEntry entry = (ErrorEntry) err.getBodyAs(ErrorEntry.class);
                        if (entry != null) {
                            e = new InternalServerException(entry.getMessage(), entry, err);
                            break;
                        }
                    } else if (err.getResponse().getStatus() == 403) {
                        ErrorEntry entry = (ErrorEntry) err.getBodyAs(ErrorEntry.class);
                        if (entry != null) {
                            e = new AccessDenyException(entry.getMessage(), entry, err);
                            break;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                ErrorEntry errEntry = null;
                try {
                    errEntry = (ErrorEntry) err.getBodyAs(ErrorEntry.class);
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                }
                if (errEntry != null) {
                    e = new SysException(errEntry.getMessage());
                } else {
                    // With no ErrorEntry the message comes from the RetrofitError itself instead
                    // of a resource string.
                    e = new SysException(err.getMessage());
                }
                break;
        }
        return e;
    }
}
