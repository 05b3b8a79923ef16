package nd.sdp.android.im.sdk.im.message;

/**
 * Creates a message to send: the settings first, then create().
 */
public interface IMessageCreator {
    /** The message (of the kind the creator makes: a text creator's is an ITextMessage...). */
    <T extends ISDPMessage> T create();

    IMessageCreator setBlinkCode(int code);

    IMessageCreator setIsBurn(boolean burn);

    IMessageCreator setIsSendInOrder(boolean sendInOrder);
}
