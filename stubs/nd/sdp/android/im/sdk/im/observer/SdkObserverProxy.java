// Stand-in for SdkObserverProxy of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.im.observer;

/**
 * SdkObserverProxy of the IM SDK, with the members that its callers use.
 */
public class SdkObserverProxy implements com.nd.android.coresdk.common.ICommonObserver {
}
