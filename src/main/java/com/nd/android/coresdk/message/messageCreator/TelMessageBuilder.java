package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.message.body.impl.TextMessageBody;

/**
 * Builds a message that carries a telephone number, sent as plain text.
 */
class TelMessageBuilder extends BaseTextMessageBuilder<TextMessageBody> {
}
