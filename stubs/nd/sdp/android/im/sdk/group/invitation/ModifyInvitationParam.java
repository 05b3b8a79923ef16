// Stand-in for ModifyInvitationParam of the maker's IM SDK, absent from the sources: the body of a change of a
// group's invitation ({"text","policy","days","images","videos"}).
package nd.sdp.android.im.sdk.group.invitation;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * ModifyInvitationParam of the IM SDK, with the members that its callers use.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ModifyInvitationParam {
    @JsonProperty("text")
    private String text;
    @JsonProperty("policy")
    private String policy;
    @JsonProperty("days")
    private int days;
    @JsonProperty("images")
    private java.util.List images;
    @JsonProperty("videos")
    private java.util.List videos;

    public void setDays(int p0) { days = p0; }
    public void setImages(java.util.List p0) { images = p0; }
    public void setPolicy(String p0) { policy = p0; }
    public void setPolicy(nd.sdp.android.im.sdk.group.enumConst.GroupInvitationPolicy policy) {
        setPolicy(policy.name());
    }
    public void setText(String p0) { text = p0; }
    public void setVideos(java.util.List p0) { videos = p0; }
}
