// Stand-in for PspManager of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.psp;

/**
 * PspManager of the IM SDK, with the members that its callers use.
 */
public class PspManager {
    public static final PspManager INSTANCE_ = new PspManager();
    public static PspManager getInstance() { return INSTANCE_; }
    public void init() {}
}
