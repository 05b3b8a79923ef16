package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageCreator.IMessageBuilder;

import nd.sdp.android.im.sdk.im.message.IMessageCreator;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * AbstractMessageCreator of the IM SDK: a message creator over the core SDK's message builder that its
 * subclass sets; the settings go on to that builder.
 */
public class AbstractMessageCreator implements IMessageCreator {
    protected IMessageBuilder mMessageBuilder;

    protected IMMessage createIMMessage() {
        return mMessageBuilder == null ? null : (IMMessage) mMessageBuilder.build();
    }

    @Override
    public ISDPMessage create() { return null; }

    @Override
    public IMessageCreator setBlinkCode(int code) {
        if (mMessageBuilder != null) {
            mMessageBuilder.setBlinkCode(code);
        }
        return this;
    }

    @Override
    public IMessageCreator setIsSendInOrder(boolean sendInOrder) {
        if (mMessageBuilder != null) {
            mMessageBuilder.setIsSendInOrder(sendInOrder);
        }
        return this;
    }
}
