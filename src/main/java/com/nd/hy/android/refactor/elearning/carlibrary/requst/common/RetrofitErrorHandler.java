/*
 * Turns Retrofit failures into app exceptions, and on construction also tries to install a
 * process-wide RxJava error handler that only logs. Network errors become NetErrorException with a
 * localized message; HTTP errors use the server's ErrorEntry body when it parses, split by status
 * 500; other kinds become BizException from that body or SysException with the localized text.
 */
package com.nd.hy.android.refactor.elearning.carlibrary.requst.common;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.refactor.elearning.carlibrary.requst.exception.BizException;
import com.nd.hy.android.refactor.elearning.carlibrary.requst.exception.InternalServerException;
import com.nd.hy.android.refactor.elearning.carlibrary.requst.exception.NetErrorException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.SysException;
import com.nd.smartcan.frame.util.AppContextUtils;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public class RetrofitErrorHandler implements ErrorHandler {


    {
        // RxJavaPlugins accepts one handler per process, so only the first instance's registration
        // takes effect and later instances end in the catch below.
        try {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void handleError(Throwable e) {
                    String TAG = "com.nd.sdp.component.el-rescard";
                    Ln.e(TAG, e.toString());
                }
            });
        } catch (IllegalStateException ignored) {
            // A handler is already registered; keep it.
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Throwable handleError(RetrofitError retrofitError) {
        Throwable throwable = null;
        ErrorEntry errorEntry;
        switch (retrofitError.getKind()) {
            case NETWORK:
                throwable = new NetErrorException(AppContextUtils.getContext().getResources().getString(R.string.ele_vtnew_data_error_tips), retrofitError);
                break;
            case HTTP:
                try {
                    // A 500 keeps the parsed entry and the original error inside
                    // InternalServerException; any other status keeps only the entry's message.
                    if (retrofitError.getResponse().getStatus() == 500) {
                        errorEntry = (ErrorEntry) retrofitError.getBodyAs(ErrorEntry.class);
                        if (errorEntry != null) {
                            throwable = new InternalServerException(errorEntry.getMessage(), errorEntry, retrofitError);
                        }
                    } else {
                        errorEntry = (ErrorEntry) retrofitError.getBodyAs(ErrorEntry.class);
                        if (errorEntry != null) {
                            throwable = new SysException(errorEntry.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Covers both a body that failed to parse and one that came back null, so this
                // branch never ends without an exception.
                if (throwable == null) {
                    throwable = new SysException(retrofitError.getMessage());
                }

                break;
            default:
                // As in the HTTP branch, a failure while reading the body here is caught.
                try {
                    errorEntry = (ErrorEntry) retrofitError.getBodyAs(ErrorEntry.class);
                } catch (RuntimeException ex) {
                    errorEntry = null;
                    ex.printStackTrace();
                }
                // Without a readable entry the caller gets the same generic localized text used
                // for network errors.
                if (errorEntry != null) {
                    throwable = new BizException(errorEntry.getMessage());
                } else {
                    throwable = new SysException(AppContextUtils.getContext().getResources().getString(R.string.ele_vtnew_data_error_tips));
                }
                break;
        }
        // Every branch of the switch assigns throwable, so the result is never null.
        return throwable;
    }
}
