// Stand-in for GroupRoleDbOperator of the maker's IM SDK, absent from the sources: keeps the roles of each group
// in the group database (GroupDbUtils), as GroupRoleInfo rows.
package nd.sdp.android.im.sdk.group.roles.db;

import android.content.Context;

import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;

import java.util.List;

import nd.sdp.android.im.reconstruct.GroupDbUtils;
import nd.sdp.android.im.sdk.group.roles.http.GroupRoleList;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * GroupRoleDbOperator of the IM SDK, with the members that its callers use.
 */
public class GroupRoleDbOperator {
    public static final GroupRoleDbOperator INSTANCE = new GroupRoleDbOperator();

    private static DbUtils db(Context context) {
        return GroupDbUtils.getInstance().createDbUtil(context);
    }

    public void deleteRoleInfos(Context context, long gid) {
        db(context).delete(GroupRoleInfo.class, WhereBuilder.b(GroupRoleInfo.COLUMN_GID, "=", gid));
    }

    public List<GroupRoleInfo> getAllRoleInfo(Context context, long gid) {
        return db(context).findAll(Selector.from(GroupRoleInfo.class).where(GroupRoleInfo.COLUMN_GID, "=", gid));
    }

    public GroupRoleInfo getGroupRoleInfo(Context context, long gid, int roleId) {
        return db(context).findFirst(Selector.from(GroupRoleInfo.class).where(GroupRoleInfo.COLUMN_GID, "=", gid)
                .and("_role_id", "=", roleId));
    }

    public void saveAllRoleInfo(Context context, String gid, GroupRoleList roles) {
        deleteRoleInfos(context, Long.parseLong(gid));
        saveOrUpdateRoleInfos(context, Long.parseLong(gid), roles.getRoleList());
    }

    public void saveOrUpdateRoleInfos(Context context, long gid, List<RoleInfo> roles) {
        for (int i = 0; roles != null && i < roles.size(); i++) {
            db(context).saveOrUpdate(new GroupRoleInfo(gid, roles.get(i)));
        }
    }
}
