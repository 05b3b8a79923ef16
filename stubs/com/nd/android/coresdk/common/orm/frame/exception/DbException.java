// Stand-in for DbException of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.common.orm.frame.exception;

/**
 * DbException of the IM SDK, with the members that its callers use.
 */
public class DbException extends java.lang.RuntimeException {
    public DbException() {  }
    public DbException(String message) { super(message); }
    public DbException(String message, Throwable cause) { super(message, cause); }
    public DbException(Throwable cause) { super(cause); }
}
