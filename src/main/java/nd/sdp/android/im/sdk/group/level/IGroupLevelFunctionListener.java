package nd.sdp.android.im.sdk.group.level;

/**
 * IGroupLevelFunctionListener of the IM SDK, with the members that its callers use.
 */
public interface IGroupLevelFunctionListener {
    default void onLevelFunctionChanged(boolean p0) {}
}
