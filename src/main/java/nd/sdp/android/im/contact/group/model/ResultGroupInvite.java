package nd.sdp.android.im.contact.group.model;

import java.util.List;

/**
 * ResultGroupInvite of the IM SDK, with the members that its callers use: the answer to an invitation, the
 * users added to the group, those refused and those whose joining waits for a confirmation.
 */
@com.fasterxml.jackson.annotation.JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGroupInvite {
    @com.fasterxml.jackson.annotation.JsonProperty("added_uids")
    private List<String> added_uids;
    @com.fasterxml.jackson.annotation.JsonProperty("unaccepted_uids")
    private List<String> unaccepted_uids;
    @com.fasterxml.jackson.annotation.JsonProperty("unconfirmed")
    private List<String> unconfirmed;

    public List<String> getAdded_uids() { return added_uids; }
    public List<String> getUnaccepted_uids() { return unaccepted_uids; }
    public List<String> getUnconfirmed() { return unconfirmed; }
}
