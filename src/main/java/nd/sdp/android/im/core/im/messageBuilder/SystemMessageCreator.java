/*
 * Builds system messages. text replaces the inherited builder with MessageBuilder.system(text),
 * and create turns that builder into an IMMessage through the inherited createIMMessage and wraps
 * it in a SystemMessageImpl, so text has to run before create.
 */
package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageCreator.MessageBuilder;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.im.message.IMessageCreator;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 系统消息创建工具
 */
public class SystemMessageCreator extends AbstractMessageCreator {

    public SystemMessageCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns this so that create can be chained straight after.
     */
    public IMessageCreator text(String text) {
        this.mMessageBuilder = MessageBuilder.system(text);
        return this;
    }

    @Override
    public ISDPMessage create() {
        IMMessage imMessage = createIMMessage();
        return new SystemMessageImpl(imMessage);
    }
}
