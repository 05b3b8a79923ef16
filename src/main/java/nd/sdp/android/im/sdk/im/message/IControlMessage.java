package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.enumConst.ControlType;

/**
 * IControlMessage of the IM SDK, with the members that its callers use: a control message (typing, shaking...).
 */
public interface IControlMessage extends nd.sdp.android.im.sdk.im.message.ISDPMessage {
    /** The kind of control, null for one this SDK does not know. */
    ControlType getControlType();
}
