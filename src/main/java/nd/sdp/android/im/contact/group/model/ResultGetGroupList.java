package nd.sdp.android.im.contact.group.model;

/**
 * ResultGetGroupList of the IM SDK, with the members that its callers use.
 */
public class ResultGetGroupList {
    public java.util.List getList() { return null; }
}
