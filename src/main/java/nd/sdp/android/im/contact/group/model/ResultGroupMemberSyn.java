package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A page of the changes of a group's members since a revision; end is 1 on the last page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGroupMemberSyn {
    @JsonProperty("end")
    public long end;
    @JsonProperty("items")
    public List<GroupMemberSyn> groupMemberSyns;
}
