// Stand-in for GroupSessionGetter of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.core.common.session.impl;

/**
 * GroupSessionGetter of the IM SDK, with the members that its callers use.
 */
public class GroupSessionGetter extends nd.sdp.android.im.core.common.session.impl.AbstractSessionGetter {
    public void clear() {}
}
