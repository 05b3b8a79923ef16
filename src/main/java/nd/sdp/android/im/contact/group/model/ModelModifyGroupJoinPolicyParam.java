package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;

/**
 * ModelModifyGroupJoinPolicyParam of the IM SDK, with the members that its callers use: the join policy sent to the
 * group server (a new group's, or a group's new one): the type of the policy selected, or of a template's only one.
 */
@com.fasterxml.jackson.annotation.JsonIgnoreProperties(ignoreUnknown = true)
public class ModelModifyGroupJoinPolicyParam {
    @JsonProperty("type")
    private String type;

    public void setFromJoinStrategy(GroupJoinPolicy p0) {
        for (Object item : p0 == null ? java.util.Collections.emptyList() : p0.getJoinPolicys()) {
            IJoinPolicy policy = (IJoinPolicy) item;
            if (type == null || policy.isSelected()) {
                type = policy.getType().name();
            }
        }
    }
}
