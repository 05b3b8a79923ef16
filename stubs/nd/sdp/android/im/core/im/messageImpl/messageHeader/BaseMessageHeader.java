// Stand-in for BaseMessageHeader of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.core.im.messageImpl.messageHeader;

/**
 * BaseMessageHeader of the IM SDK, with the members that its callers use.
 */
public class BaseMessageHeader {
    public void appendHeader(StringBuilder p0) {}
    public String getHeaderString() { return null; }
    public java.lang.String getKey() { return null; }
    public boolean isAddOnSend() { return false; }
    public boolean isForwardable() { return false; }
    public void setValue(String p0) {}
}
