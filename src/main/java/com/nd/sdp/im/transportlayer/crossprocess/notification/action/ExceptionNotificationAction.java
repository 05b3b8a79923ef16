/*
 * Turns a caught exception into a cross-process notice. Null is rejected at construction, and
 * doAction converts the stack trace and sends it with the exception's message to
 * onExceptionHappened.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.aidl.outstream.TStackTraceElement;
import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 此方法为捕获到异常时通知使用者进行异常处理。
 * 接口方法：onExceptionHappened
 */
public class ExceptionNotificationAction extends BaseNotificationAction {

    private Exception exception;

    public ExceptionNotificationAction(Exception exec) {
        if (exec == null) {
            throw new IllegalArgumentException("Param exception can not be null.");
        }
        this.exception = exec;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        // The conversion runs outside the try, so only a RemoteException from the call is caught.
        // A null exception message is forwarded as is.
        TStackTraceElement[] stackTraceElements = convertStackTrace(exception.getStackTrace());
        try {
            mNotificationOperator.onExceptionHappened(exception.getMessage(), stackTraceElements);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Frames keep their order: a trace of three frames gives a three-element array, and an empty
     * trace gives an empty one.
     */
    private TStackTraceElement[] convertStackTrace(StackTraceElement[] stackTrace) {
        TStackTraceElement[] tElements = new TStackTraceElement[stackTrace.length];
        for (int index = 0; index < stackTrace.length; index++) {
            tElements[index] = new TStackTraceElement(stackTrace[index]);
        }
        return tElements;
    }

}
