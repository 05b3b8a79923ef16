// Stand-in for ForwardMessageItem of the maker's IM SDK, absent from the sources: a forwarded message's
// fields and, once decoded or found locally, the message itself.
package com.nd.android.coresdk.message.forward;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.nd.android.coresdk.message.interfaces.IMessage;

public class ForwardMessageItem extends ForwardMessageBean {
    @JsonIgnore
    private IMessage message;

    public ForwardMessageItem() {
    }

    public ForwardMessageItem(ForwardMessageBean bean) {
        setContent(bean.getContent());
        setConversationId(bean.getConversationId());
        setCustomType(bean.getCustomType());
        setMsgId(bean.getMsgId());
        setSender(bean.getSender());
        setTime(bean.getTime());
    }

    @JsonIgnore
    public IMessage getMessage() {
        return message;
    }

    @JsonIgnore
    public void setMessage(IMessage message) {
        this.message = message;
    }
}
