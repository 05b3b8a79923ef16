// Stand-in for SDPFileImpl of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.core.im.fileImpl;

/**
 * SDPFileImpl of the IM SDK, with the members that its callers use.
 */
public class SDPFileImpl {
}
