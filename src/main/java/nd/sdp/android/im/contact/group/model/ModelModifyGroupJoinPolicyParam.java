package nd.sdp.android.im.contact.group.model;

/**
 * ModelModifyGroupJoinPolicyParam of the IM SDK, with the members that its callers use.
 * (Nothing of the policy is read yet: sent as an empty object.)
 */
@com.fasterxml.jackson.annotation.JsonIgnoreProperties(ignoreUnknown = true)
public class ModelModifyGroupJoinPolicyParam {
    public void setFromJoinStrategy(nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy p0) {}
}
