package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * ModelGroupJoinPolicy of the IM SDK, with the members that its callers use: a join-policy template, or a group's
 * join policies, as the group server gives them (the policy types, and the group's chosen one).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModelGroupJoinPolicy {
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("types")
    private List<String> types = new ArrayList<>();
    @JsonProperty("selected")
    private String selected;

    public String getName() { return name; }
    public List<String> getTypes() { return types; }
    public String getSelected() { return selected; }
}
