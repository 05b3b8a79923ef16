// Stand-in for OAObserverManager of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.contact.psp.observer;

/**
 * OAObserverManager of the IM SDK, with the members that its callers use.
 */
public class OAObserverManager {
    public static final OAObserverManager INSTANCE_ = new OAObserverManager();
    public void addOAStatusObserver(nd.sdp.android.im.contact.psp.observer.IOAStatusObserver p0) {}
    public static OAObserverManager getInstance() { return INSTANCE_; }
    public void notifyOALoadingStatusChanged(int p0) {}
    public void notifyOfficialAccountSubed(nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail p0) {}
    public void notifyOfficialAccountUnSubed(nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail p0) {}
}
