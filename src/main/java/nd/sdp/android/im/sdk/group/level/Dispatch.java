package nd.sdp.android.im.sdk.group.level;

/**
 * Dispatch of the IM SDK, with the members that its callers use.
 */
public class Dispatch {
    public static class DispatchGroupLevelDegrade {
        public nd.sdp.android.im.reconstruct.interfaces.IGroup getGroup() { return null; }
        public nd.sdp.android.im.contact.group.model.GroupDetail getSetting() { return null; }
    }
    public static class DispatchGroupLevelUpgrade {
        public nd.sdp.android.im.reconstruct.interfaces.IGroup getGroup() { return null; }
        public nd.sdp.android.im.contact.group.model.GroupDetail getSetting() { return null; }
    }
}
