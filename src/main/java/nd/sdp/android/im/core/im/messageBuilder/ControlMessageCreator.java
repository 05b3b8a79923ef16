package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.android.coresdk.message.messageCreator.MessageBuilder;

import java.util.Locale;
import java.util.Map;

import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.message.IMessageCreator;

/**
 * Creates a control message (typing, shaking), named by its type in lower case, with its parameters.
 */
public class ControlMessageCreator extends AbstractMessageCreator {
    public IMessageCreator fromType(ControlType type) {
        return fromTypeWithParam(type, null);
    }

    public IMessageCreator fromTypeWithParam(ControlType type, Map<String, String> params) {
        mMessageBuilder = MessageBuilder.control().controlType(type.name().toLowerCase(Locale.ENGLISH), params);
        return this;
    }
}
