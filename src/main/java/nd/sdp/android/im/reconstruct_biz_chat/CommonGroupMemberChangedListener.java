/*
 * Group-member observer registered through the service loader. Only a member role change does
 * anything: it clears the shared SessionProvider. Every other callback has an empty body.
 */
package nd.sdp.android.im.reconstruct_biz_chat;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.fileTransmit.SessionProvider;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

@Keep
@Service(IGroupMemberChangedObserver.class)
public class CommonGroupMemberChangedListener implements IGroupMemberChangedObserver {

    public CommonGroupMemberChangedListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAddGroupMember(long gId, List<GroupMember> groupMembers) {

    }

    @Override
    public void onRemoveGroupMember(long gId, List<String> uris) {

    }

    @Override
    public void onInviteGroupMemberAccept(long gId, GroupMember gb) {

    }

    @Override
    public void onGroupMemberQuit(long gid, String uri) {

    }

    @Override
    public void onGroupMemberRoleChange(long gid, List<String> uris, RoleInfo pRoleInfo) {
        // Clears the provider on any role change, for any group; the gid, uris and role arguments
        // are not read.
        SessionProvider.instance.clear();
    }

    @Override
    public void onGroupRoleHierarchyChange(long gid, List<RoleInfo> pRoleInfos) {

    }

    @Override
    public void onGroupMemberInit(long gid, List<GroupMember> groupMembers) {

    }
}
