package nd.sdp.android.im.core.im.messageImpl;

import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBody;

import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.message.IControlMessage;

/**
 * ControlMessageImpl of the IM SDK, with the members that its callers use: the UI's control message, its kind
 * read from the body's control type (the type's name in lower case, as ControlMessageCreator writes it).
 */
public class ControlMessageImpl extends SDPMessageImpl<ControlBody> implements IControlMessage {
    public ControlMessageImpl(com.nd.android.coresdk.message.impl.IMMessage message) {
        super(message);
    }

    @Override
    public ControlType getControlType() {
        Object body = getMessage().getBody();
        if (body instanceof ControlBody) {
            for (ControlType type : ControlType.values()) {
                if (type.name().equalsIgnoreCase(((ControlBody) body).getControlType())) {
                    return type;
                }
            }
        }
        return null;
    }
}
