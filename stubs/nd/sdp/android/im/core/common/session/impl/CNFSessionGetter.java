// Stand-in for CNFSessionGetter of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.core.common.session.impl;

/**
 * CNFSessionGetter of the IM SDK, with the members that its callers use.
 */
public class CNFSessionGetter extends nd.sdp.android.im.core.common.session.impl.AbstractSessionGetter {
    public void clear() {}
}
