/*
 * Wraps a box message body: the style string is mapped to a display mode, and business and data
 * href pass straight through.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.android.coresdk.message.body.impl.BoxMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.IBoxMessage;

public class BoxMessageImpl extends SDPMessageImpl<BoxMessageBody> implements IBoxMessage {

    public BoxMessageImpl(IMMessage message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public BoxDisplay getDisplayStyle() {
        // Substring checks in order: a style containing "display:table-cell" gives
        // DISPLAY_IN_BUBBLE, one containing "display:table-block" gives DISPLAY_NO_BUBBLE,
        // anything else gives MATCH_PARENT; a style containing both matches the first check.
        String value = mBody.getStyle();
        if (value.contains("display:table-cell")) {
            return BoxDisplay.DISPLAY_IN_BUBBLE;
        } else if (value.contains("display:table-block")) {
            return BoxDisplay.DISPLAY_NO_BUBBLE;
        }

        return BoxDisplay.MATCH_PARENT;

    }

    @Override
    public String getBusiness() {
        return mBody.getBusiness();
    }

    @Override
    public String getDataHref() {
        return mBody.getDataHref();
    }
}
