package nd.sdp.android.im.sdk.group.dataProvider;

/**
 * GroupConvInfoDataProvider of the IM SDK, with the members that its callers use.
 */
public class GroupConvInfoDataProvider {
    public GroupConvInfoDataProvider() { }
    public GroupConvInfoDataProvider(android.content.Context p0) { }
}
