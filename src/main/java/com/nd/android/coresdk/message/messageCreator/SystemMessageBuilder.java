/*
 * Text-style builder typed to SystemMessageBody; all of its behaviour comes from
 * BaseTextMessageBuilder, and MessageBuilder.system sets its content.
 */
package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.message.body.impl.systemMessageBody.SystemMessageBody;
import com.nd.sdp.imapp.fix.Hack;

class SystemMessageBuilder extends BaseTextMessageBuilder<SystemMessageBody> {
    SystemMessageBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
