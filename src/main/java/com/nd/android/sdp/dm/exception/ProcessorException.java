/*
 * A checked exception that carries only an integer code, set when it is built and read through
 * getCode(). It has no message.
 */
package com.nd.android.sdp.dm.exception;

import com.nd.sdp.imapp.fix.Hack;

public class ProcessorException extends Exception {
    private int code;

    public ProcessorException(int code) {
        super();
        this.code = code;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCode(){
        return code;
    }
}
