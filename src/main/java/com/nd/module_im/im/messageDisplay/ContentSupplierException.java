package com.nd.module_im.im.messageDisplay;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A message whose content supplier gave no text; reported with the message's content type and id.
 */
public class ContentSupplierException extends Exception {
    public ContentSupplierException(String description, ISDPMessage message) {
        super(description + (message == null ? " null message"
                : " contentType=" + message.getContentType() + " localMsgId=" + message.getLocalMsgID()));
    }
}
