// Stand-in for BaseMessageHeader of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.core.im.messageImpl.messageHeader;

/**
 * BaseMessageHeader of the IM SDK, with the members that its callers use.
 */
public class BaseMessageHeader {
    /** Header name, set by each subclass. */
    protected String mKey;
    /** Header value as carried in the message's header lines. */
    protected String mValue;
    /** Whether the header is copied onto the outgoing message when it is sent. */
    protected boolean mIsAddOnSend;

    /** Appends "key:value" and the line break that the header parser splits on. */
    public void appendHeader(StringBuilder p0) {
        p0.append(mKey).append(':').append(getHeaderString()).append("\r\n");
    }
    public String getHeaderString() { return mValue; }
    public java.lang.String getKey() { return mKey; }
    public boolean isAddOnSend() { return mIsAddOnSend; }
    public boolean isForwardable() { return false; }
    public void setValue(String p0) { mValue = p0; }
}
