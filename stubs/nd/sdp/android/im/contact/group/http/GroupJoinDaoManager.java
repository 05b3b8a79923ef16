// Stand-in for GroupJoinDaoManager of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.contact.group.http;

/**
 * GroupJoinDaoManager of the IM SDK, with the members that its callers use.
 */
public class GroupJoinDaoManager {
    public static <R0> R0 getJoinPolicy(String p0) { return null; }
    public static <R0> R0 getJoinPolicyTemp(String p0) { return null; }
    public static <R0> R0 getJoinPolicyTemplist(int p0, int p1) { return null; }
    public static <R0> R0 getJoinSession(String p0) { return null; }
    public static <R0> R0 joinGroupRequest(String p0, nd.sdp.android.im.sdk.group.verifyStrategy.JoinRequest p1) { return null; }
    public static <R0> R0 joinOrder(String p0, nd.sdp.android.im.contact.group.model.JoinOrder p1) { return null; }
    public static <R0> R0 modifyJoinPolicy(String p0, nd.sdp.android.im.contact.group.model.ModelModifyGroupJoinPolicyParam p1) { return null; }
}
