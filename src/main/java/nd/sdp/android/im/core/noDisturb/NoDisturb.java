package nd.sdp.android.im.core.noDisturb;

/**
 * NoDisturb of the IM SDK, with the members that its callers use.
 */
public interface NoDisturb {
    default void addNoDisturbObserver(nd.sdp.android.im.sdk.im.noDisturb.INoDisturbObserver observer) {}
    default boolean isNoDisturb() { return false; }
    default void removeNoDisturbObserver(nd.sdp.android.im.sdk.im.noDisturb.INoDisturbObserver observer) {}
    default boolean setNoDisturb(boolean isNoDisturb) { return false; }
}
