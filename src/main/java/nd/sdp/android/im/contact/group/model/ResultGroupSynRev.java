package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The server's revision of the user's group list; a local revision behind it means the list must be synced.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGroupSynRev {
    @JsonProperty("group_rev")
    public long groupRev;
}
