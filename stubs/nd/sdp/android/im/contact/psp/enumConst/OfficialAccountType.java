// Stand-in for OfficialAccountType of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.contact.psp.enumConst;

/**
 * OfficialAccountType of the IM SDK, with the members that its callers use.
 */
public enum OfficialAccountType {
    TYPE_ENT, TYPE_SUB;
    public java.lang.Object OfficialAccountAll;
    public int getValue() {
        return ordinal();
    }
}
