/*
 * Registers a body parser for the event/xml content type with the service loader; parseBody
 * returns null for every input, so it yields no message body.
 */
package com.nd.module_im.psp.IMRelevant;

import android.support.annotation.Keep;

import com.nd.android.coresdk.message.body.impl.PspEventMessageBody;
import com.nd.android.coresdk.message.parser.interfaces.IBodyParser;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

@Keep
@Service(IBodyParser.class)
public class PspEventBodyParser implements IBodyParser<PspEventMessageBody> {

    public PspEventBodyParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public PspEventMessageBody parseBody(String bodyText) {
        return null;
    }

    @Override
    public String getContentType() {
        // Same value that PspEventMessageProcessor looks for in the Content-Type header to drop
        // messages read back from the database.
        return "event/xml";
    }
}
