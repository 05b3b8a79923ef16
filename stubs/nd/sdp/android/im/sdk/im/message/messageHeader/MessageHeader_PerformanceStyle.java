// Stand-in for MessageHeader_PerformanceStyle of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.im.message.messageHeader;

/**
 * MessageHeader_PerformanceStyle of the IM SDK, with the members that its callers use.
 */
public class MessageHeader_PerformanceStyle extends nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader {
    public <R0> R0 getDentryId() { return null; }
    public <R0> R0 getServiceName() { return null; }
}
