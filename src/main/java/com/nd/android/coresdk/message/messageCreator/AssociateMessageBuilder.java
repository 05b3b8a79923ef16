/*
 * Sets the builder's body to a merged forward, either made new from forwarded message items or
 * decoded from serialized XML content. Each method returns this so calls chain, and a failed
 * decode records an error instead of setting a body.
 */
package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.common.tools.xmlUtils.XmlParser;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.AssociateMessageBody;
import com.nd.android.coresdk.message.forward.ForwardMessageItem;
import com.nd.android.coresdk.message.messageCreator.interfaces.IAssociateMessageBuilder;

import java.util.List;

/**
 * Builds a merged forward ("associate/xml"): from the messages forwarded, or from the content of one already
 * sent (its messages stay on the server under its resource id).
 */
public class AssociateMessageBuilder extends BaseMessageBuilder implements IAssociateMessageBuilder {

    @Override
    public IAssociateMessageBuilder fromForwardMessages(List<ForwardMessageItem> messages, long startTime, long endTime,
                                                        String title, String summary, int sourceEntityType) {
        // The new body keeps the forwarded items with their time range, title, summary and source
        // entity type.
        body = AssociateMessageBody.newInstance(messages, startTime, endTime, title, summary, sourceEntityType);
        return this;
    }

    @Override
    public IAssociateMessageBuilder fromSerializedString(String content) {
        // Null content skips decoding and takes the error path, like content that decodes to
        // nothing.
        AssociateMessageBody associate = content == null ? null : XmlParser.<AssociateMessageBody>decode(AssociateMessageBody.class, content);
        if (associate == null) {
            // The body field is left as it was, so a body set by an earlier call stays.
            error = new IMCoreException("no merged forward in " + content);
        } else {
            body = associate;
        }
        return this;
    }
}
