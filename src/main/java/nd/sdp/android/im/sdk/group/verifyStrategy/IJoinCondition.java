package nd.sdp.android.im.sdk.group.verifyStrategy;

/**
 * IJoinCondition of the IM SDK, with the members that its callers use.
 */
public interface IJoinCondition {
    default java.util.List<nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam> getParam() { return null; }
    default nd.sdp.android.im.sdk.group.enumConst.JoinConditionType getType() { return null; }
    default boolean isSelected() { return false; }
    default void setSelected(boolean p0) {}
}
