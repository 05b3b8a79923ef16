// Stand-in for AudioFileImpl of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.core.im.fileImpl;

/**
 * AudioFileImpl of the IM SDK, with the members that its callers use.
 */
public class AudioFileImpl extends SDPFileImpl {
}
