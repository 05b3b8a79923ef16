package nd.sdp.android.im.sdk.group.verifyStrategy;

/**
 * JoinPolicyTempUpdateManager of the IM SDK, with the members that its callers use.
 */
public class JoinPolicyTempUpdateManager {
    public static final JoinPolicyTempUpdateManager INSTANCE = new JoinPolicyTempUpdateManager();
    public void clear() {}
    public rx.Observable getAllTemplateObservable(android.content.Context p0, boolean p1) { return null; }
    public void updateJoinPolicy(android.content.Context p0) {}
}
