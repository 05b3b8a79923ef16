// Stand-in for OAComFactory of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.contact.psp.core;

/**
 * OAComFactory of the IM SDK, with the members that its callers use.
 */
public class OAComFactory {
    public static <R0> R0 getPspOperator(android.content.Context p0, Object p1) { return null; }
}
