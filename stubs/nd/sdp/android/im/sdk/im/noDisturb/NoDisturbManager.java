// Stand-in for NoDisturbManager of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.im.noDisturb;

/**
 * NoDisturbManager of the IM SDK, with the members that its callers use.
 */
public class NoDisturbManager {
    public static final NoDisturbManager INSTANCE = new NoDisturbManager();
    public void addNoDisturbObserver(nd.sdp.android.im.sdk.im.noDisturb.INoDisturbObserver p0) {}
    public void clear() {}
    public boolean isNoDisturb(String p0) { return false; }
    public void removeNoDisturbObserver(nd.sdp.android.im.sdk.im.noDisturb.INoDisturbObserver p0) {}
    public void resetNoDisturb(Object p0) {}
    public void resetNoDisturb(String p0) {}
    public boolean setNoDisturb(String p0, boolean p1) { return false; }
    public void sync() {}
}
