package nd.sdp.android.im.contact.group.model;

/**
 * ResultGroupSynInfoRev of the IM SDK, with the members that its callers use: the revision of a group's member list
 * on the group server (it grows with each change of the members).
 */
@com.fasterxml.jackson.annotation.JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGroupSynInfoRev {
    @com.fasterxml.jackson.annotation.JsonProperty("member_rev")
    public long memberRev;
}
