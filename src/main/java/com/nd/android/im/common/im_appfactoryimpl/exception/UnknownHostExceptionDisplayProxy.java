/*
 * Maps UnknownHostException, thrown when a host name can't be resolved, to the network-unavailable
 * string; getSupportExceptionClass tells the caller which type this proxy handles.
 */
package com.nd.android.im.common.im_appfactoryimpl.exception;

import android.content.Context;
import android.support.annotation.Keep;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.proxylayer.errorProxy.IErrorDisplayProxy;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import java.net.UnknownHostException;

@Keep
@Service(value = IErrorDisplayProxy.class)
public class UnknownHostExceptionDisplayProxy implements IErrorDisplayProxy {
    public UnknownHostExceptionDisplayProxy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDisplayMessage(Context pContext, Throwable pThrowable) {
        if (pThrowable instanceof UnknownHostException) {
            return pContext.getString(R.string.im_proxy_chat_network_unavailable);
        }
        // Class.toString adds the prefix "class ", so the text reads like "class
        // java.io.IOException is not support in class ...".
        return pThrowable.getClass()+" is not support in "+ getClass();
    }

    @Override
    public Class getSupportExceptionClass() {
        return UnknownHostException.class;
    }
}
