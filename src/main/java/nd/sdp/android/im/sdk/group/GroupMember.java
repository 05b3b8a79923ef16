package nd.sdp.android.im.sdk.group;

/**
 * GroupMember of the IM SDK, with the members that its callers use.
 */
public class GroupMember {
    public java.lang.Object gid;
    public <R0> R0 createId() { return null; }
    public int getAddType() { return 0; }
    public <R0> R0 getGrade() { return null; }
    public <R0> R0 getMemberExtInfo() { return null; }
    public <R0> R0 getNameSimpleSequencer() { return null; }
    public <R0> R0 getNote() { return null; }
    public Object getRoleId() { return null; }
    public <R0> R0 getUri() { return null; }
    public static <R0> R0 reflashGroupMember(long p0, String p1) { return null; }
    public void setNameSimpleSequencer(String p0) {}
    public void setRoleId(Integer p0) {}
    public void setRoleId(int p0) {}
}
