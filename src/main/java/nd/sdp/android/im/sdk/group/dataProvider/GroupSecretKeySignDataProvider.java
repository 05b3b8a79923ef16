package nd.sdp.android.im.sdk.group.dataProvider;

/**
 * GroupSecretKeySignDataProvider of the IM SDK, with the members that its callers use.
 */
public class GroupSecretKeySignDataProvider {
    public <R0> R0 getProviderName() { return null; }
}
