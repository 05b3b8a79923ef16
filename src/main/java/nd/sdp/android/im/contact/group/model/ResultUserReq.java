package nd.sdp.android.im.contact.group.model;

/**
 * ResultUserReq of the IM SDK, with the members that its callers use.
 */
public class ResultUserReq {
    public <R0> R0 getPolicy() { return null; }
    public int getResult() { return 0; }
}
