package nd.sdp.android.im.sdk.group.verifyStrategy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;

/**
 * JoinPolicyTempList of the IM SDK, with the members that its callers use: a page of the group server's join-policy
 * templates.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JoinPolicyTempList {
    @JsonProperty("items")
    private List<ModelGroupJoinPolicy> items = new ArrayList<>();

    public List<ModelGroupJoinPolicy> getItems() { return items; }
}
