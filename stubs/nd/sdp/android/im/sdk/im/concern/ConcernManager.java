// Stand-in for ConcernManager of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.im.concern;

/**
 * ConcernManager of the IM SDK, with the members that its callers use.
 */
public class ConcernManager {
    public static final ConcernManager INSTANCE = new ConcernManager();
    public nd.sdp.android.im.contact.friend.model.Concern addConcern(String p0) { return null; }
    public void addConcernObserver(nd.sdp.android.im.sdk.im.concern.IConcernObserver p0) {}
    public <R0> R0 getConcernLocal(String p0) { return null; }
    public boolean removeConcern(String p0) { return false; }
    public void removeConcernObserver(nd.sdp.android.im.sdk.im.concern.IConcernObserver p0) {}
    public nd.sdp.android.im.contact.friend.model.Concern setConcernShake(String p0, int p1) { return null; }
}
