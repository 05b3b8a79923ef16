// Stand-in for MessageHeader_Blink of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.im.message.messageHeader;

/**
 * MessageHeader_Blink of the IM SDK, with the members that its callers use.
 */
public class MessageHeader_Blink extends nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader {
    public int getCode() { return 0; }
    public boolean isValid() { return false; }
}
