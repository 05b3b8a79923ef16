package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.message.body.impl.BoxMessageBody;

/**
 * Builds a box message from its XML data.
 */
class BoxMessageBuilder extends BaseMessageBuilder {
    BoxMessageBuilder(String data) {
        body = new BoxMessageBody(data);
    }
}
