// Stand-in for PictureKeyObserver of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.im.observer;

/**
 * PictureKeyObserver of the IM SDK, with the members that its callers use.
 */
public class PictureKeyObserver implements com.nd.android.coresdk.common.ICommonObserver {
}
