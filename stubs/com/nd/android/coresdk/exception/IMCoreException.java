// Stand-in for IMCoreException of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.exception;

/**
 * IMCoreException of the IM SDK, with the members that its callers use.
 */
public class IMCoreException extends java.lang.RuntimeException {
    public IMCoreException() {  }
    public IMCoreException(String message) { super(message); }
    public IMCoreException(String message, Throwable cause) { super(message, cause); }
    public IMCoreException(Throwable cause) { super(cause); }
}
