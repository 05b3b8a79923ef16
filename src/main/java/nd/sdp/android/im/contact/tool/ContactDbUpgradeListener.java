package nd.sdp.android.im.contact.tool;

/**
 * ContactDbUpgradeListener of the IM SDK, with the members that its callers use.
 */
public class ContactDbUpgradeListener {
    public void onUpgrade(com.nd.android.coresdk.common.orm.frame.DbUtils p0, int p1, int p2) {}
}
