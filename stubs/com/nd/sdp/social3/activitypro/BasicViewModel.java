// Stands in for the activity module's base view model (com.nd.sdp.social3.activitypro.BasicViewModel), absent from
// the sources: an AndroidViewModel whose results travel in a Response, and whose errors become the user's message.
package com.nd.sdp.social3.activitypro;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.helper.ExceptionHelper;
import com.nd.smartcan.frame.exception.DaoException;

public class BasicViewModel extends AndroidViewModel {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAIL = -1;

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
     * A failed Response: a server error (DaoException) gives the module's text for its code (e.g. a sensitive
     * word) or the server's own message, anything else the generic error text.
     */
    public <T> Response<T> instance(Throwable throwable) {
        String message = null;
        if (throwable instanceof DaoException) {
            DaoException daoException = (DaoException) throwable;
            message = ExceptionHelper.getErrorMessage(daoException);
            if ((message == null || message.length() == 0) && daoException.getExtraErrorInfo() != null) {
                message = daoException.getExtraErrorInfo().getMessage();
            }
        }
        if (message == null || message.length() == 0) {
            message = getContext().getString(R.string.act_common_error);
        }
        return new Response<T>(CODE_FAIL, message, throwable);
    }

    public static class Response<T> {
        private final int mCode;
        private final T mData;
        private final String mMessage;
        private final Throwable mThrowable;

        public Response() {
            this(CODE_SUCCESS, (T) null, (String) null);
        }

        public Response(T data) {
            this(CODE_SUCCESS, data, (String) null);
        }

        public Response(int code, String message) {
            this(code, message, null);
        }

        public Response(int code, String message, Throwable throwable) {
            mCode = code;
            mData = null;
            mMessage = message;
            mThrowable = throwable;
        }

        private Response(int code, T data, String message) {
            mCode = code;
            mData = data;
            mMessage = message;
            mThrowable = null;
        }

        public boolean isSuccess() {
            return mCode == CODE_SUCCESS;
        }

        public int getCode() {
            return mCode;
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
