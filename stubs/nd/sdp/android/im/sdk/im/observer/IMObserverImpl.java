// Stand-in for IMObserverImpl of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.im.observer;

/**
 * IMObserverImpl of the IM SDK, with the members that its callers use.
 */
public class IMObserverImpl {
    public java.lang.Object ObserverHolder;
}
