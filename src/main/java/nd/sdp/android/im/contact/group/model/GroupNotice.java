package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * GroupNotice of the IM SDK, with the members that its callers use: a notice of a group as the group server keeps
 * it (its words under "notice").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupNotice {
    @JsonProperty("notice")
    private String content;

    public String getNotice() { return content; }
    public void setContent(Object content) { this.content = content == null ? null : String.valueOf(content); }
}
