package nd.sdp.android.im.contact.group.model;

/**
 * ResultGetGroupNoticeList of the IM SDK, with the members that its callers use.
 */
public class ResultGetGroupNoticeList {
    public java.util.List getItems() { return null; }
}
