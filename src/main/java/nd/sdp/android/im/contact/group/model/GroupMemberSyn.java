package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One change of a group's members: action 1 joined, 2 changed (a new role), 3 gone; the member; the revision of the
 * change.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupMemberSyn {
    public int action;
    public nd.sdp.android.im.contact.group.model.GroupNode info;
    public long rev;
}
