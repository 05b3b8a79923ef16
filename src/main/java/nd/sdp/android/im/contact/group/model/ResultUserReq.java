package nd.sdp.android.im.contact.group.model;

/**
 * ResultUserReq of the IM SDK, with the members that its callers use.
 */
@com.fasterxml.jackson.annotation.JsonIgnoreProperties(ignoreUnknown = true)
public class ResultUserReq {
    /** The answer of the group server to a request to join: a GroupJoinResultType value. */
    @com.fasterxml.jackson.annotation.JsonProperty("result")
    private int result;
    /** The group's join policy, when the server sends it with the answer. */
    @com.fasterxml.jackson.annotation.JsonProperty("policy")
    private Object policy;

    @SuppressWarnings("unchecked")
    public <R0> R0 getPolicy() { return (R0) policy; }
    public int getResult() { return result; }
}
