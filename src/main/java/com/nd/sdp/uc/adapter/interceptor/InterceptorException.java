/*
 * A checked exception that carries only a detail message and adds no fields or behaviour of its
 * own.
 */
package com.nd.sdp.uc.adapter.interceptor;

import com.nd.sdp.imapp.fix.Hack;

public class InterceptorException extends Exception {
    public InterceptorException(String detailMessage) {
        super(detailMessage);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
