// Stand-in for SMPGroupMemberRoleChanged of the maker's IM SDK, absent from the sources: the group helper's notice that
// members of a group have a new role ("GRP_MB_ROLE_CHANGED" {"gid","members","role_id"}), handled as the first commit's
// member processors (SMPGroupMemberAdded, SMPGroupMemberDeleted) handle theirs.
package nd.sdp.android.im.sdk.group.sysMsg.role;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.message.body.impl.systemMessageBody.BaseSysMsgProcessor;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.group.sysMsg.SysMsgJsonHelper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 群成员角色变化系统消息处理器: the members' role kept in the group database (the user's own also on the group, which
 * Group.getMyRoleInfo reads), then the member observers told on the main thread.
 */
public class SMPGroupMemberRoleChanged extends BaseSysMsgProcessor {
    public static final String Command = "GRP_MB_ROLE_CHANGED";

    @Override
    public void procSelfBusiness() {
        final long gid = mMessageObject.optLong("gid");
        final List<String> uris = SysMsgJsonHelper.getUidsFromJson(mMessageObject);
        int roleId = mMessageObject.optInt("role_id");
        GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(),
                IMSDKGlobalVariable.getCurrentUri());
        for (String uri : uris) {
            try {
                GroupMember member = operator.dbGetGroupMemberByUri(gid, uri);
                if (member != null) {
                    member.setRoleId(roleId);
                    operator.dbSaveOrUpdateGroupMember(member);
                }
                Group group = uri.equals(IMSDKGlobalVariable.getCurrentUri()) ? operator.dbGetGroup(gid) : null;
                if (group != null) {
                    group.setRoleID(roleId);
                    operator.dbSaveGroup(group);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        RoleInfo kept = GroupRoleManager.INSTANCE.getRoleInfoByIDFromDb(IMSDKGlobalVariable.getContext(), gid, roleId);
        // a role whose group's roles are not kept yet is known by its id
        final RoleInfo role = kept != null ? kept : new RoleInfo(roleId, "", new ArrayList<String>());
        Observable.from(MyGroups.getInstance().groupMemberChangedListeners)
                .subscribeOn(ImComExecutor.getInstance().getBackScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IGroupMemberChangedObserver>() {
                    @Override
                    public void call(IGroupMemberChangedObserver observer) {
                        observer.onGroupMemberRoleChange(gid, uris, role);
                    }
                }, mOnError);
    }
}
