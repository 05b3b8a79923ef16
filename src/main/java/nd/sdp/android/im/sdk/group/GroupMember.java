package nd.sdp.android.im.sdk.group;

/**
 * GroupMember of the IM SDK, with the members that its callers use.
 */
public class GroupMember {
    public long gid;
    public void createId() {}
    public int getAddType() { return 0; }
    public <R0> R0 getGrade() { return null; }
    public <R0> R0 getMemberExtInfo() { return null; }
    public String getNameSimpleSequencer() { return null; }
    public String getNote() { return null; }
    public int getRoleId() { return 0; }
    public String getUri() { return null; }
    public static GroupMember reflashGroupMember(long p0, String p1) { return null; }
    public void setNameSimpleSequencer(String p0) {}
    public void setRoleId(Integer p0) {}
    public void setRoleId(int p0) {}
}
