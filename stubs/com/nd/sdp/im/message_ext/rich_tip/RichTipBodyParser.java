// Stand-in for the rich tip message extension of the maker (com.nd.sdp.im.message_ext.rich_tip), absent from the
// sources: reads the body of a rich tip (a tip line of the chat, its text marked up in XML).
package com.nd.sdp.im.message_ext.rich_tip;

import com.nd.android.coresdk.message.body.impl.TextMessageBody;
import com.nd.android.coresdk.message.parser.impl.text.BaseTextBodyParser;

/**
 * The body parser of the rich tip messages (listed in Provider_IBodyParser): the body keeps the
 * marked-up content as it came.
 */
public class RichTipBodyParser extends BaseTextBodyParser<TextMessageBody> {

    public static final String CONTENT_TYPE = "richtip/xml";

    public RichTipBodyParser() {
        super(CONTENT_TYPE);
    }
}
