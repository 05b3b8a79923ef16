/*
 * Builds the display text for a ResourceException, in the same way as the DAO proxy. A message
 * decoded from the extra error info takes priority, and the status code only fills in a
 * network-unavailable message when that decode comes back empty. Any other throwable gets a text
 * naming its class and this one.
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
import com.nd.smartcan.core.restful.ResourceException;

@Keep
@Service(value = IErrorDisplayProxy.class)
public class ResourceExceptionDisplayProxy implements IErrorDisplayProxy {
    public ResourceExceptionDisplayProxy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDisplayMessage(Context pContext, Throwable pThrowable) {
        if (pThrowable instanceof ResourceException){
            return getDisplayMessage(pContext,(ResourceException)pThrowable);
        }else {
            return pThrowable.getClass()+" is not support in "+ getClass();
        }
    }

    /**
     * Failures while reading the status are caught here, so the method returns the decoded
     * message, or null, instead of throwing.
     */
    private String getDisplayMessage(Context ctx, ResourceException e) {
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
        return ResourceException.class;
    }
}
