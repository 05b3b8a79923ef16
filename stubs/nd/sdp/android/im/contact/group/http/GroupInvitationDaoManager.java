// Stand-in for GroupInvitationDaoManager of the maker's IM SDK, absent from the sources: a group's invitation on the
// group server (GET /groups/{gid}/invitation; PUT it with the change; the pictures' upload session).
package nd.sdp.android.im.contact.group.http;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.dao.ClientResource;
import nd.sdp.android.im.sdk.group.invitation.CsSession;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.invitation.ModifyInvitationParam;

/**
 * GroupInvitationDaoManager of the IM SDK, with the members that its callers use.
 */
public class GroupInvitationDaoManager {
    public static <R0> R0 accept(String p0) { return null; }

    public static Invitation getInvitation(String gid) throws Exception {
        return new ClientResource(GroupFactory.getBaseUrl() + "/groups/" + gid + "/invitation").get(Invitation.class);
    }

    /** The content service's session for the invitation's pictures (POST /groups/{gid}/sessions/invitation). */
    public static CsSession getSession(String gid) throws Exception {
        return new ClientResource(GroupFactory.getBaseUrl() + "/groups/" + gid + "/sessions/invitation").post(null, CsSession.class);
    }

    public static Invitation modifyInvitation(String gid, ModifyInvitationParam param) throws Exception {
        return new ClientResource(GroupFactory.getBaseUrl() + "/groups/" + gid + "/invitation").put(param, Invitation.class);
    }
}
