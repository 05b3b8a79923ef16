package nd.sdp.android.im.sdk.group.level;

/**
 * GroupLevelDataConverter of the IM SDK, with the members that its callers use.
 */
public class GroupLevelDataConverter {
    public static <R0> R0 convertData(nd.sdp.android.im.sdk.group.level.http.bean.GroupLevelSetting p0) { return null; }
}
