package nd.sdp.android.im.contact.group.model;

/**
 * ModelModifyGroupJoinPolicyParam of the IM SDK, with the members that its callers use.
 */
public class ModelModifyGroupJoinPolicyParam {
    public void setFromJoinStrategy(nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy p0) {}
}
