// Stand-in for IOAStatusObserver of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.contact.psp.observer;

/**
 * IOAStatusObserver of the IM SDK, with the members that its callers use.
 */
public interface IOAStatusObserver {
    default void onOfficialAccountCanceled(long l) {}
    default void onOfficialAccountChanged(nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail detail) {}
    default void onOfficialAccountLogoChanged(nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail officialAccountDetail) {}
    default void onOfficialAccountMenuChanged(nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail officialAccountDetail) {}
    default void onOfficialAccountSubed(nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail officialAccountDetail) {}
    default void onOfficialAccountUnCollect(nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail officialAccountDetail) {}
    default void onOfficialAccountUnsubed(nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail officialAccountDetail) {}
}
