// Stand-in for GroupJoinDaoManager of the maker's IM SDK, absent from the sources: the members that its callers use.
// The join policies of the advanced group verification come from the group server: a group's
// (GET/PUT {GROUP_URL}/groups/{gid}/join_policy) and the templates (GET {GROUP_URL}/join_policy/templates).
package nd.sdp.android.im.contact.group.http;

/**
 * GroupJoinDaoManager of the IM SDK, with the members that its callers use.
 */
public class GroupJoinDaoManager {
    public static <R0> R0 getJoinPolicy(String p0) throws nd.sdp.android.im.group.GroupException {
        return (R0) new nd.sdp.android.im.contact.group.dao.ClientResource(nd.sdp.android.im.contact.group.GroupFactory.getBaseUrl()
                + "/groups/" + p0 + "/join_policy").get(nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy.class);
    }
    public static <R0> R0 getJoinPolicyTemp(String p0) { return null; }
    public static <R0> R0 getJoinPolicyTemplist(int p0, int p1) throws nd.sdp.android.im.group.GroupException {
        return (R0) new nd.sdp.android.im.contact.group.dao.ClientResource(nd.sdp.android.im.contact.group.GroupFactory.getBaseUrl()
                + "/join_policy/templates?$offset=" + p0 + "&$limit=" + p1).get(nd.sdp.android.im.sdk.group.verifyStrategy.JoinPolicyTempList.class);
    }
    public static <R0> R0 getJoinSession(String p0) { return null; }
    public static <R0> R0 joinGroupRequest(String p0, nd.sdp.android.im.sdk.group.verifyStrategy.JoinRequest p1) { return null; }
    public static <R0> R0 joinOrder(String p0, nd.sdp.android.im.contact.group.model.JoinOrder p1) { return null; }
    public static <R0> R0 modifyJoinPolicy(String p0, nd.sdp.android.im.contact.group.model.ModelModifyGroupJoinPolicyParam p1)
            throws nd.sdp.android.im.group.GroupException {
        return (R0) new nd.sdp.android.im.contact.group.dao.ClientResource(nd.sdp.android.im.contact.group.GroupFactory.getBaseUrl()
                + "/groups/" + p0 + "/join_policy").put(p1, nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy.class);
    }
}
