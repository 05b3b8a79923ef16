// Stand-in for React Native's IllegalViewOperationException.
package com.facebook.react.uimanager;

public class IllegalViewOperationException extends RuntimeException {
    public IllegalViewOperationException(String msg) {
        super(msg);
    }
}
