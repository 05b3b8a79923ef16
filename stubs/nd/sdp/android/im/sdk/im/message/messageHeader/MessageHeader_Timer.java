// Stand-in for MessageHeader_Timer of the maker's IM SDK, absent from the sources: the "Message-Timer" header of a
// message sent at a set time.
package nd.sdp.android.im.sdk.im.message.messageHeader;

public class MessageHeader_Timer extends nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader {
    public static final String KEY = "Message-Timer";

    public MessageHeader_Timer() {
        mKey = KEY;
    }

    public boolean isTimer() {
        return "true".equalsIgnoreCase(mValue);
    }
}
