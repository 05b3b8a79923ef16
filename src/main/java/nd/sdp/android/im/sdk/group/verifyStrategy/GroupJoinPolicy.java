package nd.sdp.android.im.sdk.group.verifyStrategy;

/**
 * GroupJoinPolicy of the IM SDK, with the members that its callers use.
 */
public class GroupJoinPolicy {
    public java.util.List<Object> getJoinPolicys() { return null; }
    public <R0> R0 getName() { return null; }
    public <R0> R0 setfromJoinPolicy(nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy p0) { return null; }
}
