// Stand-in for MessageHeader_EndTime of the maker's IM SDK, absent from the sources: the "Popup-EndingTime" header,
// the time (milliseconds) until which an official account's message stays on top.
package nd.sdp.android.im.sdk.im.message.messageHeader;

import nd.sdp.android.im.sdk._IMManager;

public class MessageHeader_EndTime extends nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader {
    public static final String KEY = "Popup-EndingTime";

    public MessageHeader_EndTime() {
        mKey = KEY;
    }

    /** Whether the end time is still to come (the server's time is in seconds). */
    public boolean isValid() {
        try {
            return Long.parseLong(mValue.trim()) > _IMManager.instance.getServerTime() * 1000;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
