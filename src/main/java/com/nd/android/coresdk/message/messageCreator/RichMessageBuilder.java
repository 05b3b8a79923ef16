package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.message.body.impl.RichMessageBody;

/**
 * Builds a rich text message ("rich/xml") from its markup.
 */
class RichMessageBuilder extends BaseTextMessageBuilder<RichMessageBody> {
}
