package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One change of the user's group list: action 1 joined, 2 changed, 3 left; the group as the member sees it; the
 * revision of the change.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupSyn {
    public int action;
    public GroupNode info;
    public long rev;
}
