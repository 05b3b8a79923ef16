// Stands in for the clock-in module's base view model (com.nd.social3.clockin.BasicViewModel), absent from the
// sources: an AndroidViewModel whose results travel in a Response, and whose errors become the user's message.
package com.nd.social3.clockin;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;

import com.nd.app.factory.zjyx.R;
import com.nd.social3.clockin.helper.ErrorResourceUtils;
import com.nd.smartcan.frame.exception.DaoException;

public class BasicViewModel extends AndroidViewModel {

    private static final String ERROR_CODE_HEADER = "clockin";

    public BasicViewModel(@NonNull Application application) {
        super(application);
    }

    public Context getContext() {
        return getApplication();
    }

    public Resources getResources() {
        return getApplication().getResources();
    }

    /**
     * A failed Response: a server error (DaoException) gives its mapped or own message, anything else the
     * generic system error text.
     */
    public <T> Response<T> instance(Throwable throwable) {
        String message = null;
        if (throwable instanceof DaoException) {
            message = ErrorResourceUtils.getErrorMessage(getContext(), (DaoException) throwable, ERROR_CODE_HEADER);
        }
        if (message == null || message.length() == 0) {
            message = getContext().getString(R.string.clockin_common_error_system);
        }
        return new Response<T>(false, null, message, throwable);
    }

    public static class Response<T> {
        private final boolean mSuccess;
        private final T mData;
        private final String mMessage;
        private final Throwable mThrowable;

        public Response() {
            this(true, null, null, null);
        }

        public Response(T data) {
            this(true, data, null, null);
        }

        Response(boolean success, T data, String message, Throwable throwable) {
            mSuccess = success;
            mData = data;
            mMessage = message;
            mThrowable = throwable;
        }

        public boolean isSuccess() {
            return mSuccess;
        }

        public T getData() {
            return mData;
        }

        public String getMessage() {
            return mMessage;
        }

        public Throwable getThrowable() {
            return mThrowable;
        }
    }
}
