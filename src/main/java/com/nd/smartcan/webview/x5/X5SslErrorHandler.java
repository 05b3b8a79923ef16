/*
 * Wraps an X5 SslErrorHandler so callers can proceed past or cancel an SSL error; a null handler
 * is accepted, and both calls then do nothing.
 */
package com.nd.smartcan.webview.x5;

import com.nd.smartcan.webview.outerInterface.ISslErrorHandler;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

public class X5SslErrorHandler implements ISslErrorHandler {
    SslErrorHandler sslErrorHandler = null ;

    public X5SslErrorHandler(SslErrorHandler handler){
        this.sslErrorHandler = handler ;
    }

    @Override
    public void proceed(){
        if(this.sslErrorHandler != null){
            this.sslErrorHandler.proceed();
        }
    }

    @Override
    public void cancel(){
        if(this.sslErrorHandler != null){
            this.sslErrorHandler.cancel();
        }
    }
}
