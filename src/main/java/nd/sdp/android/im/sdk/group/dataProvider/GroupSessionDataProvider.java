package nd.sdp.android.im.sdk.group.dataProvider;

/**
 * GroupSessionDataProvider of the IM SDK, with the members that its callers use.
 */
public class GroupSessionDataProvider {
    public GroupSessionDataProvider() { }
    public GroupSessionDataProvider(android.content.Context p0) { }
}
