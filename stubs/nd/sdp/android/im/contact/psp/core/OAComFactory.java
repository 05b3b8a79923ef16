// Stand-in for OAComFactory of the maker's IM SDK, absent from the sources: makes the official-account operator.
package nd.sdp.android.im.contact.psp.core;

/**
 * OAComFactory of the IM SDK: one operator serves every user (it keeps the signed-in user's accounts).
 */
public class OAComFactory {
    public static OfficialAccountOperator getPspOperator(android.content.Context p0, Object p1) { return new OfficialAccountOperator(); }
}
