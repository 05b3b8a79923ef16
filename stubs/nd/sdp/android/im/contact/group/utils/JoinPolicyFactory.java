// Stand-in for JoinPolicyFactory of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.contact.group.utils;

/**
 * JoinPolicyFactory of the IM SDK, with the members that its callers use.
 */
public class JoinPolicyFactory {
    public static final JoinPolicyFactory INSTANCE = new JoinPolicyFactory();
    public nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy getPolicy(Object p0) { return null; }
}
