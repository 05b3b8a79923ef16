package nd.sdp.android.im.sdk.group.verifyStrategy;

/**
 * IJoinPolicy of the IM SDK, with the members that its callers use.
 */
public interface IJoinPolicy {
    default java.util.List<nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam> getParam() { return null; }
    default nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType getType() { return null; }
    default boolean isSelected() { return false; }
    default void setSelected(boolean p0) {}
}
