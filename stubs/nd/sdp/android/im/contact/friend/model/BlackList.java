// Stand-in for BlackList of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.contact.friend.model;

/**
 * BlackList of the IM SDK, with the members that its callers use.
 */
public class BlackList {
}
