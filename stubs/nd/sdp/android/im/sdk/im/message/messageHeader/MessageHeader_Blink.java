// Stand-in for MessageHeader_Blink of the maker's IM SDK, absent from the sources: the "Blink-Code" header, the
// number of the effect that a text is shown with.
package nd.sdp.android.im.sdk.im.message.messageHeader;

public class MessageHeader_Blink extends nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader {
    public static final String KEY = "Blink-Code";

    public MessageHeader_Blink() {
        mKey = KEY;
    }

    public int getCode() {
        try {
            return Integer.parseInt(mValue.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Whether the header holds an effect number. */
    public boolean isValid() {
        return mValue != null && mValue.trim().matches("-?\\d+");
    }
}
