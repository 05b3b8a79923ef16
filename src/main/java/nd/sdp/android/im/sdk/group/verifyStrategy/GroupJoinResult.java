package nd.sdp.android.im.sdk.group.verifyStrategy;

/**
 * GroupJoinResult of the IM SDK, with the members that its callers use.
 */
public class GroupJoinResult {
    public GroupJoinResult() { }
    public GroupJoinResult(nd.sdp.android.im.sdk.group.enumConst.GroupJoinResultType p0, nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy p1) { }
    public int getType() { return 0; }
}
