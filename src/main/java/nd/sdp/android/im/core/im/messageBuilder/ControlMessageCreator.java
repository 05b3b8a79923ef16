package nd.sdp.android.im.core.im.messageBuilder;

/**
 * ControlMessageCreator of the IM SDK, with the members that its callers use.
 */
public class ControlMessageCreator extends AbstractMessageCreator {
    public nd.sdp.android.im.sdk.im.message.IMessageCreator fromType(nd.sdp.android.im.sdk.im.enumConst.ControlType p0) { return this; }
    public nd.sdp.android.im.sdk.im.message.IMessageCreator fromTypeWithParam(nd.sdp.android.im.sdk.im.enumConst.ControlType p0, java.util.Map p1) { return this; }
}
