package nd.sdp.android.im.sdk.group;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NoAutoIncrement;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;

/**
 * GroupMember of the IM SDK, with the members that its callers use. A row of the group database's member table
 * "contack_group_member" (the table the group database's upgrades alter): one per group and member uri.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "contack_group_member")
public class GroupMember {
    public static final String COLUMN_GID = "_gid";
    public static final String COLUMN_URI = "_uri";

    @Id(column = "_id")
    @NoAutoIncrement
    String id;
    @Column(column = COLUMN_GID)
    public long gid;
    @JsonProperty("uri")
    @Column(column = COLUMN_URI)
    String uri;
    @JsonProperty("role_id")
    @Column(column = "_role_id")
    int roleId;
    @Column(column = "_addtype")
    int addType;
    /** The name's pinyin the member lists sort by (GroupUtil.setPinyinValue); not kept or sent. */
    @JsonIgnore
    transient String nameSimpleSequencer;

    /** The row's key: the group id and the member's uri. */
    public void createId() { id = gid + "_" + uri; }
    public int getAddType() { return addType; }
    public <R0> R0 getGrade() { return null; }
    public <R0> R0 getMemberExtInfo() { return null; }
    public String getNameSimpleSequencer() { return nameSimpleSequencer; }
    public String getNote() { return null; }
    public int getRoleId() { return roleId; }
    public String getUri() { return uri; }
    /** Fetches the member of the group from the group server and keeps it locally; null when the server has none. */
    public static GroupMember reflashGroupMember(long gid, String uri) {
        nd.sdp.android.im.contact.group.GroupOperator operator = nd.sdp.android.im.contact.group.GroupFactory.getGroupOperator(
                com.nd.android.coresdk.common.IMSDKGlobalVariable.getContext(), com.nd.android.coresdk.common.IMSDKGlobalVariable.getCurrentUri());
        java.util.Map<String, Object> detail = operator.getGroupMemberDetail(gid, uri);
        if (detail == null) {
            return null;
        }
        GroupMember member = com.nd.smartcan.commons.util.helper.ObjectMapperHelper.getObjectMapper().convertValue(detail, GroupMember.class);
        member.gid = gid;
        member.uri = uri;
        member.createId();
        try {
            operator.dbSaveOrUpdateGroupMember(member);
        } catch (com.nd.android.coresdk.common.orm.frame.exception.DbException e) {
            e.printStackTrace();
        }
        return member;
    }
    public void setNameSimpleSequencer(String p0) { nameSimpleSequencer = p0; }
    public void setRoleId(Integer p0) { roleId = p0 == null ? 0 : p0; }
    public void setRoleId(int p0) { roleId = p0; }

    /** The same member of the same group: the member lists drop duplicates and removed members by it. */
    @Override
    public boolean equals(Object o) {
        return o instanceof GroupMember && gid == ((GroupMember) o).gid && String.valueOf(uri).equals(String.valueOf(((GroupMember) o).uri));
    }

    @Override
    public int hashCode() {
        return String.valueOf(uri).hashCode();
    }
}
