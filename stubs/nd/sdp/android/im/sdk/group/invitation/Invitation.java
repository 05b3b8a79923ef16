// Stand-in for Invitation of the maker's IM SDK, absent from the sources: a group's invitation as the group server
// keeps it (its text, policy, days of renewal, end and update times, link and default picture).
package nd.sdp.android.im.sdk.group.invitation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Invitation of the IM SDK, with the members that its callers use.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Invitation {
    @JsonProperty("text")
    private String text;
    @JsonProperty("policy")
    private String policy;
    @JsonProperty("days")
    private int days;
    @JsonProperty("end_time")
    private long endTime;
    @JsonProperty("update_time")
    private long updateTime;
    @JsonProperty("url")
    private String url;
    @JsonProperty("default_img")
    private String defaultImg;
    @JsonProperty("images")
    private java.util.List<String> images;

    public String getDefaultImg() { return defaultImg; }
    public String getText() { return text; }
    public String getPolicy() { return policy; }
    public int getDays() { return days; }
    /** The dentry ids of the invitation's pictures on the content service. */
    public java.util.List<String> getImages() { return images == null ? new java.util.ArrayList<String>() : images; }
    public java.lang.String getUrl() { return url; }
    public void setDays(int p0) { days = p0; }
    public void setEndTime(long p0) { endTime = p0; }
    public void setPolicy(nd.sdp.android.im.sdk.group.enumConst.GroupInvitationPolicy p0) { policy = p0 == null ? null : p0.name(); }
    public void setText(String p0) { text = p0; }
    public void setUpdateTime(long p0) { updateTime = p0; }
}
