// Stand-in for ISessionGetter of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.core.common.session.interfaceDeclare;

/**
 * ISessionGetter of the IM SDK, with the members that its callers use.
 */
public interface ISessionGetter {
}
