// Stand-in for IMException of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.exception;

/**
 * IMException of the IM SDK, with the members that its callers use.
 */
public class IMException extends java.lang.RuntimeException {
    public IMException() {  }
    public IMException(String message) { super(message); }
    public IMException(int code, String message) { super(message); }
    public IMException(String message, Throwable cause) { super(message, cause); }
    public IMException(Throwable cause) { super(cause); }
}
