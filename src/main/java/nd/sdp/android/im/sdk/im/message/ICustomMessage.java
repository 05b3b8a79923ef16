package nd.sdp.android.im.sdk.im.message;

/**
 * A message of a module's own kind (a content type the SDK has no message class of): its content is the raw
 * message, read by the module that sent it.
 */
public interface ICustomMessage extends ISDPMessage {
}
