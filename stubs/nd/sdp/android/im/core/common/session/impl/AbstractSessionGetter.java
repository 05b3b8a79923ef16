// Stand-in for AbstractSessionGetter of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.core.common.session.impl;

/**
 * AbstractSessionGetter of the IM SDK, with the members that its callers use.
 */
public class AbstractSessionGetter implements nd.sdp.android.im.core.common.session.interfaceDeclare.ISessionGetter {
}
