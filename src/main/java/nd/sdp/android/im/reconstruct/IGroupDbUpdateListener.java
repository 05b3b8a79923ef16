package nd.sdp.android.im.reconstruct;

/**
 * IGroupDbUpdateListener of the IM SDK, with the members that its callers use.
 */
public interface IGroupDbUpdateListener {
    default void onUpgrade(com.nd.android.coresdk.common.orm.frame.DbUtils p0, int p1, int p2) {}
}
