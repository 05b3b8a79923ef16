package nd.sdp.android.im.core.common.token;

/**
 * TokenException of the IM SDK, with the members that its callers use.
 */
public class TokenException extends java.lang.RuntimeException {
    public TokenException() {  }
    public TokenException(String message) { super(message); }
    public TokenException(String message, Throwable cause) { super(message, cause); }
    public TokenException(Throwable cause) { super(cause); }
}
