/*
 * Supplies the user-facing text for a DaoException. The public method checks the type and, for any
 * other throwable, returns a text naming both classes. The private overload first asks
 * ErrorDisplayUtils to decode the exception's extra error info, and only when that yields nothing
 * falls back to a network message picked by the status code.
 */
package com.nd.android.im.common.im_appfactoryimpl.exception;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.nd.sdp.android.proxylayer.errorProxy.IErrorDisplayProxy;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.ExceptionUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

@Keep
@Service(value = IErrorDisplayProxy.class)
public class DaoExceptionDisplayProxy implements IErrorDisplayProxy {
    public DaoExceptionDisplayProxy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDisplayMessage(Context pContext, Throwable pThrowable) {
        if (pThrowable instanceof DaoException){
            return getDisplayMessage(pContext,(DaoException)pThrowable);
        }
        return pThrowable.getClass()+" is not support in "+ getClass();
    }

    /**
     * The status code is read even when a message already exists; if reading it throws, the error
     * is printed and logged, and whatever message was found so far, possibly null, is returned.
     */
    private String getDisplayMessage(Context ctx, DaoException e) {
        String msg = ErrorDisplayUtils.decodeErrorInfo(ctx, e.getExtraErrorInfo());

        try {
            int code = e.getStatus().getCode();
            if (TextUtils.isEmpty(msg)) {
                msg = ErrorDisplayUtils.getMafError(ctx, code);
            }

        } catch (Exception pE) {
            pE.printStackTrace();
            Logger.e(ExceptionUtils.class, "get error fail");
        }
        return msg;
    }

    @Override
    public Class getSupportExceptionClass() {
        return DaoException.class;
    }
}
