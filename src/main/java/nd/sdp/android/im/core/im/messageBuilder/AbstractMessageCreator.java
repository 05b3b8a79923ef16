package nd.sdp.android.im.core.im.messageBuilder;

import nd.sdp.android.im.core.im.messageImpl.MessageTransfer;

import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageCreator.IMessageBuilder;

import nd.sdp.android.im.sdk.im.message.IMessageCreator;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * AbstractMessageCreator of the IM SDK: a message creator over the core SDK's message builder that its
 * subclass sets; the settings go on to that builder.
 */
public class AbstractMessageCreator implements IMessageCreator {
    /** Seconds a burn-after-reading message stays once read. */
    public static final int DEFAULT_BURN_SECONDS = 10;
    protected IMessageBuilder mMessageBuilder;

    protected IMMessage createIMMessage() {
        return mMessageBuilder == null ? null : (IMMessage) mMessageBuilder.build();
    }

    /** The message built, wrapped for the UI; null when the settings make no message. */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ISDPMessage> T create() {
        return (T) MessageTransfer.translate(createIMMessage());
    }

    /** Burn after reading: the message goes after the default time once read. */
    @Override
    public IMessageCreator setIsBurn(boolean burn) {
        if (mMessageBuilder != null) {
            mMessageBuilder.setBurnTime(burn ? DEFAULT_BURN_SECONDS : -1);
        }
        return this;
    }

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
