/*
 * Read-only facade over one SDK Group that exposes its basic information: ids, name, number,
 * conversation id, sequencers, tag, detail and extension maps, message and join policies,
 * invitations and the current user's role. Each getter forwards straight to the wrapped Group and
 * caches nothing. Every call therefore reflects the Group's current state and passes on its
 * exceptions unchanged.
 */
package nd.sdp.android.im.reconstruct.impl.group;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Map;

import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.invitation.CsSession;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

/**
 * 群基本信息
 */

public class GroupData implements Serializable {

    /**
     * The Group instance that AbstractGroup and GroupMembers also hold, so changes to it are seen
     * through all three.
     */
    private Group mGroup;

    public GroupData(@NonNull Group pGroup) {
        mGroup = pGroup;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getGid() {
        return mGroup.getGid();
    }

    public String getGroupName() {
        return mGroup.getGroupName();
    }

    public String getGno() {
        return mGroup.getGno();
    }

    public String getConvid() {
        return mGroup.getConvid();
    }

    /**
     * Declares GroupException, which callers must handle; the other map getter, getGroupDetail,
     * declares no checked exception.
     */
    public Map<String, Object> getGroupExtInfo() throws GroupException {
        return mGroup.getGroupExtInfo();
    }

    public String getFullSequencer() {
        return mGroup.getFullSequencer();
    }

    public String getSequencer() {
        return mGroup.getSequencer();
    }

    public int getTag() {
        return mGroup.getTag();
    }

    public Map<String, Object> getGroupDetail() {
        return mGroup.getGroupDetail();
    }

    public GroupMsgPolicy getMsgPolicy() {
        return mGroup.getMsgPolicy();
    }

    /**
     * The join-policy and invitation calls declare the broad Exception, so callers must catch
     * Exception rather than a narrower type.
     */
    public GroupJoinPolicy getJoinPolicy() throws Exception {
        return mGroup.getJoinPolicy();
    }

    public Invitation getInvitation() throws Exception {
        return mGroup.getInvitation();
    }

    public Invitation createDefaultInvitation(String pContent) throws Exception {
        return mGroup.createDefaultInvitation(pContent);
    }

    public CsSession getInvitationCsSession() throws Exception {
        return mGroup.getInvitationCsSession();
    }

    public RoleInfo getMyRoleInfo() {
        return mGroup.getMyRoleInfo();
    }
}
