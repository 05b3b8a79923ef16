package nd.sdp.android.im.sdk.fileTransmit;

/**
 * FileTransmitException of the IM SDK, with the members that its callers use.
 */
public class FileTransmitException extends java.lang.RuntimeException {
    public FileTransmitException() {  }
    public FileTransmitException(String message) { super(message); }
    public FileTransmitException(String message, Throwable cause) { super(message, cause); }
    public FileTransmitException(Throwable cause) { super(cause); }
}
