// Stand-in for Friend of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.friend;

/**
 * Friend of the IM SDK, with the members that its callers use.
 */
public class Friend {
    public <R0> R0 getConvId() { return null; }
    public <R0> R0 getFullSequencer() { return null; }
    public <R0> R0 getRemarkName() { return null; }
    public <R0> R0 getSimpleSequencer() { return null; }
    public <R0> R0 getUserId() { return null; }
    public boolean isIntimacyBeFollowed() { return false; }
    public boolean isIntimacyFollowed() { return false; }
    public boolean isIntimacyFriend() { return false; }
    public void setNameSimpleSequencer(String p0) {}
}
