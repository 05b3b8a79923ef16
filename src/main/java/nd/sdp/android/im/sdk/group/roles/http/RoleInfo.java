/*
 * Holds one group role as Jackson reads it from role_id, role_name and perm_list, skipping unknown
 * JSON fields, and answers the IRolePermission questions from it. Most isAllow checks look up a
 * single RolePermission among the permission strings through hasPermission. The owner role,
 * identified only by id 1, is treated separately when deleting announcements and recalling others'
 * messages. The @JsonIgnore marks keep the derived checks that carry them, and isOwner, out of
 * Jackson's property handling.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

import nd.sdp.android.im.sdk.group.roles.IRolePermission;
import nd.sdp.android.im.sdk.group.roles.RolePermission;

/**
 * 用户群角色信息
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RoleInfo implements Serializable, IRolePermission
{
    @JsonProperty("role_id")
    private int id; // 角色Id

    @JsonProperty("role_name")
    private String name; // 角色名称

    /**
     * Raw permission strings from the server; hasPermission compares them to RolePermission values
     * ignoring case.
     */
    @JsonProperty("perm_list")
    @JsonDeserialize(contentAs = String.class)
    private List<String> permList; // 权限列表

    /**
     * 群主角色ID
     */
    @JsonIgnore
    public static final int ROLE_ID_OWNER = 1;

    public RoleInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The given list is stored as is, not copied, so later changes by the caller show up in the
     * permission checks.
     */
    public RoleInfo(int id, String name, List<String> permList) {
        super();
        this.id = id;
        this.name = name;
        this.permList = permList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getPermList() {
        return permList;
    }

    public void setPermList(List<String> permList) {
        this.permList = permList;
    }

    @JsonIgnore
    @Override
    public boolean isAllowInvite() {
        return hasPermission(RolePermission.INVITE);
    }

    @JsonIgnore
    @Override
    public boolean isAllowAuditRequest() {
        return hasPermission(RolePermission.AUDIT_REQUEST);
    }

    @JsonIgnore
    @Override
    public boolean isAllowEditInvitation() {
        return hasPermission(RolePermission.MANAGE_INVITATION);
    }

    @JsonIgnore
    @Override
    public boolean isAllowEditInfo() {
        return hasPermission(RolePermission.EDIT_INFO);
    }

    @JsonIgnore
    @Override
    public boolean isAllowSetRequestPolicy() {
        return hasPermission(RolePermission.SET_REQUEST_POLICY);
    }

    @JsonIgnore
    @Override
    public boolean isAllowRemoveMember() {
        return hasPermission(RolePermission.REMOVE_MEMBER);
    }

    @JsonIgnore
    @Override
    public boolean isAllowGrantRole() {
        return hasPermission(RolePermission.GRANT_ROLE);
    }

    @Override
    @JsonIgnore
    public boolean isAllowOperateGroupAD() {
        return hasPermission(RolePermission.PUBLISH_GRP_AD);
    }

    @Override
    @JsonIgnore
    public boolean isAllowDeleteGroupAD() {
        // Needs both the owner role and PUBLISH_GRP_AD: a role with id 2 holding PUBLISH_GRP_AD
        // can edit announcements but not delete them.
        return isOwner() && isAllowOperateGroupAD();
    }

    @JsonIgnore
    @Override
    public boolean isAllowDeleteGroupFile() {
        return hasPermission(RolePermission.MANAGE_FILE);
    }


    @JsonIgnore
    @Override
    public boolean isAllowUploadGroupFile() {
        return hasPermission(RolePermission.UPLOAD_FILE);
    }

    @Override
    public boolean isAllowRecallOtherMessage() {
        // The owner may always recall others' messages, even when GROUP_MESSAGE_RECALL is absent
        // from perm_list, and permList is not read in that case.
        if (isOwner()){
            return true;
        }
        return hasPermission(RolePermission.GROUP_MESSAGE_RECALL);
    }

    @Override
    public boolean isAllowBannedSpeak() {
        return hasPermission(RolePermission.PROHIBIT_SPEAKING);
    }

    @JsonIgnore
    private boolean hasPermission(RolePermission permission) {
        // Iterates permList directly, so it must be set before any check that reaches here; a list
        // entry "invite" still matches INVITE because the comparison ignores case.
        for (String perm : getPermList()) {
            if(perm.equalsIgnoreCase(permission.getValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否群主角色
     *
     * @return true, 是群主角色；其它，false。
     */
    @JsonIgnore
    @Keep
    public boolean isOwner(){
        // Owner status depends only on the role id, never on the permission list.
        return id == ROLE_ID_OWNER;
    }
}
