/*
 * Converts any throwable from a network call into an ErrorMessage with a status, a code and a
 * localized message, and wraps it in a LeafException that carries that message. getThrowable
 * relies on getErrorMessage, which first reuses the message already stored in a LeafException.
 * Otherwise it checks the cases in a fixed order: no network, then an HTTP error whose body is
 * parsed as JSON, then a socket timeout, then the throwable's own message, and finally a generic
 * unknown-error string. Every user-facing text comes from the Context's string resources.
 */
package nd.sdp.common.leaf.core.base;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.net.SocketTimeoutException;

import nd.sdp.common.leaf.core.util.NetworkUtil;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

public class BaseHelper {

    public BaseHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * This call is idempotent: a LeafException comes back as the same instance, so passing a
     * result through twice does not nest wrappers.
     */
    static Throwable getThrowable(Context context, Throwable throwable) {
        Throwable _t = throwable;
        if (!(_t instanceof LeafException)) {
            _t = new LeafException(throwable, getErrorMessage(context, throwable));
        }
        return _t;
    }

    public static ErrorMessage getErrorMessage(Context context, Throwable throwable) {
        ErrorMessage errorMessage;
        if (throwable instanceof LeafException) {
            errorMessage = ((LeafException) throwable).message;
        } else {
            errorMessage = new ErrorMessage();
            // Connectivity is checked before the exception type, so even an HttpException or a
            // timeout is reported as no connection with status 0 if the device is offline when
            // this runs.
            if (!NetworkUtil.hasNetwork(context)) {
                errorMessage.status = 0;
                errorMessage.msg = context.getResources().getString(R.string.LEAF_CORE_ERROR_NO_NETWORK_CONNECTION);
            } else if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                // The HTTP status is set first because a parsed body replaces the whole object,
                // and the parsed object keeps only the status that the body itself carries.
                errorMessage.status = httpException.code();
                Response<?> response = httpException.response();
                try {
                    String errorBody = response.errorBody().string();
                    ErrorMessage parsed = new Gson().fromJson(errorBody, ErrorMessage.class);
                    // Gson returns null for an empty body, so an empty error body keeps the HTTP
                    // status and gets the generic parse-failure text.
                    if (parsed != null) {
                        errorMessage = parsed;
                    } else {
                        errorMessage.msg = context.getResources().getString(R.string.LEAF_CORE_ERROR_PARSE_SERVER_MESSAGE);
                    }
                } catch (IOException e) {
                    errorMessage.code = IOException.class.getSimpleName();
                    errorMessage.msg = context.getResources().getString(R.string.LEAF_CORE_ERROR_CONTENT_LENGTH);
                } catch (ClassCastException | JsonSyntaxException e) {
                    errorMessage.code = e.getClass().getSimpleName();
                    switch (httpException.code()) {
                        case 400: {
                            errorMessage.msg = context.getResources().getString(R.string.LEAF_CORE_ERROR_BAD_REQUEST);
                        } break;
                        case 401: {
                            errorMessage.msg = context.getResources().getString(R.string.LEAF_CORE_ERROR_UNAUTHORIZED);
                        } break;
                        case 403: {
                            errorMessage.msg = context.getResources().getString(R.string.LEAF_CORE_ERROR_REQUEST_DENIED);
                        } break;
                        case 404: {
                            errorMessage.msg = context.getResources().getString(R.string.LEAF_CORE_ERROR_NO_SERVER_RESOURCE);
                        } break;
                        case 405: {
                            errorMessage.msg = context.getResources().getString(R.string.LEAF_CORE_ERROR_NOT_ACCEPTABLE);
                        } break;
                        case 415: {
                            errorMessage.msg = context.getResources().getString(R.string.LEAF_CORE_ERROR_UNSUPPORTED_MEDIA_TYPE);
                        } break;
                        case 429: {
                            errorMessage.msg = context.getResources().getString(R.string.LEAF_CORE_ERROR_REQUEST_RATE_LIMITED);
                        } break;
                        case 500: {
                            errorMessage.msg = context.getResources().getString(R.string.LEAF_CORE_ERROR_SERVER_INTERNAL);
                        } break;
                        case 502: {
                            errorMessage.msg = context.getResources().getString(R.string.LEAF_CORE_ERROR_BAD_GATEWAY);
                        } break;
                        case 503: {
                            errorMessage.msg = context.getResources().getString(R.string.LEAF_CORE_ERROR_SERVICE_UNAVAILABLE);
                        } break;
                        default : {
                            errorMessage.msg = context.getResources().getString(R.string.LEAF_CORE_ERROR_PARSE_SERVER_MESSAGE);
                        }
                    }
                }
            } else if (throwable instanceof SocketTimeoutException) {
                errorMessage.code = SocketTimeoutException.class.getSimpleName();
                errorMessage.msg = context.getResources().getString(R.string.LEAF_CORE_ERROR_REQUEST_TIMEOUT);
            } else if (!TextUtils.isEmpty(throwable.getMessage())) {
                errorMessage.msg = throwable.getMessage();
            } else {
                errorMessage.msg = context.getResources().getString(R.string.LEAF_CORE_ERROR_UNKNOWN_EXCEPTION);
            }
        }
        return errorMessage;
    }
}
