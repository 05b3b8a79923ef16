package nd.sdp.android.im.contact.group.http_post_param;

/**
 * ApplyGroupMemberCont of the IM SDK, with the members that its callers use.
 */
public class ApplyGroupMemberCont {
    /** The message of a request to join a group, for the group's administrators. */
    @com.fasterxml.jackson.annotation.JsonProperty("note")
    private String note;

    public void setNote(String p0) { note = p0; }

    public String getNote() { return note; }
}
