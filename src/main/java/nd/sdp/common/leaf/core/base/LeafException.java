/*
 * The exception message is the error's msg, or null when no ErrorMessage is given.
 */
package nd.sdp.common.leaf.core.base;

/**
 * 带有 ErrorMessage 的请求异常
 */
public class LeafException extends Exception {
    public final ErrorMessage message;

    public LeafException(Throwable cause, ErrorMessage message) {
        super(message == null ? null : message.msg, cause);
        this.message = message;
    }
}
