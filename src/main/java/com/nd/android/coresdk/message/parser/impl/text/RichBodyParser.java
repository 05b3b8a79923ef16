/*
 * Turns the raw text of a rich/xml message into a RichMessageBody. XmlParser.decode fills the
 * body's fields from the XML, then the raw text and the parser's content type are stored on the
 * result.
 */
package com.nd.android.coresdk.message.parser.impl.text;

import android.text.TextUtils;

import com.nd.android.coresdk.common.tools.xmlUtils.XmlParser;
import com.nd.android.coresdk.message.body.impl.RichMessageBody;
import com.nd.sdp.imapp.fix.Hack;

public class RichBodyParser extends BaseTextBodyParser<RichMessageBody>{
    public RichBodyParser() {
        super("rich/xml");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Null or empty input returns null. If decoding yields null, a blank body is created instead,
     * so the raw text and content type are kept either way.
     */
    @Override
    public RichMessageBody parseBody(String jsonStr) {
        RichMessageBody richMessageBody = null;
        if (!TextUtils.isEmpty(jsonStr)){
            richMessageBody = XmlParser.decode(RichMessageBody.class, jsonStr);
            if (null == richMessageBody){
                richMessageBody = new RichMessageBody();
            }
            richMessageBody.setContent(jsonStr);
            richMessageBody.setContentType(mContentType);
        }

        return richMessageBody;
    }
}
