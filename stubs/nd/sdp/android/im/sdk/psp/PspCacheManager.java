// Stand-in for PspCacheManager of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.psp;

/**
 * PspCacheManager of the IM SDK, with the members that its callers use.
 */
public class PspCacheManager {
    public static final PspCacheManager INSTANCE_ = new PspCacheManager();
    public void clear() {}
    public nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail getByUri(long p0) { return null; }
    public static PspCacheManager getInstance() { return INSTANCE_; }
    /** The official accounts of the kind that are kept: none is kept here. */
    public java.util.List<nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail> getPspByTag(nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType p0) {
        return new java.util.ArrayList<>();
    }
}
