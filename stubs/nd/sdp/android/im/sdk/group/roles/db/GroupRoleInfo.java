// Stand-in for GroupRoleInfo of the maker's IM SDK, absent from the sources: a role of a group as the group
// database keeps it (table contact_group_role_relation, which the group database's upgrades create).
package nd.sdp.android.im.sdk.group.roles.db;

import android.text.TextUtils;

import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NoAutoIncrement;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;

import java.util.ArrayList;
import java.util.Arrays;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * GroupRoleInfo of the IM SDK, with the members that its callers use: the group, the role and its permissions.
 */
@Table(name = "contact_group_role_relation")
public class GroupRoleInfo {
    public static final String COLUMN_GID = "_gid";

    /** The group and the role: gid_roleId. */
    @Id(column = "_id")
    @NoAutoIncrement
    private String id;
    @Column(column = COLUMN_GID)
    private long gid;
    @Column(column = "_role_id")
    private int roleId;
    @Column(column = "_role_name")
    private String roleName;
    /** The permissions, joined by commas. */
    @Column(column = "_perm_list")
    private String permList;

    public GroupRoleInfo() {
    }

    public GroupRoleInfo(long gid, RoleInfo role) {
        this.id = gid + "_" + role.getId();
        this.gid = gid;
        this.roleId = role.getId();
        this.roleName = role.getName();
        this.permList = role.getPermList() == null ? "" : TextUtils.join(",", role.getPermList());
    }

    public RoleInfo getRoleInfo() {
        return new RoleInfo(roleId, roleName, TextUtils.isEmpty(permList) ? new ArrayList<String>()
                : new ArrayList<>(Arrays.asList(permList.split(","))));
    }
}
