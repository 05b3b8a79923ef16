package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * PostGroupNotice of the IM SDK, with the members that its callers use: the body of a group notice sent to the
 * group server ({"notice"}), also what it answers for a notice deleted.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PostGroupNotice {
    @JsonProperty("notice")
    private String notice;

    public String getNotice() { return notice; }
    public void setNotice(String notice) { this.notice = notice; }
}
