// Stand-in for OfficialAccountType of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.contact.psp.enumConst;

/**
 * OfficialAccountType of the IM SDK: the kinds of official account, by the type text the server gives
 * ({@code OfficialAccountDetail.getType()}: "ENT", "SUB"); OfficialAccountAll filters on no type.
 */
public enum OfficialAccountType {
    TYPE_ENT("ENT"), TYPE_SUB("SUB"), OfficialAccountAll(null);

    private final String mValue;

    OfficialAccountType(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
