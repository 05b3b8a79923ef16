package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.message.body.impl.TextMessageBody;

/**
 * Builds a plain text message ("text/plain").
 */
class TextMessageBuilder extends BaseTextMessageBuilder<TextMessageBody> {
}
