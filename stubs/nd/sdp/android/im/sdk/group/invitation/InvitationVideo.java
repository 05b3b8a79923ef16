// Stand-in for InvitationVideo of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.group.invitation;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * InvitationVideo of the IM SDK: a video of an invitation, its dentry and its picture's.
 */
public class InvitationVideo {
    @JsonProperty("video")
    private String video;
    @JsonProperty("img")
    private String img;

    public void setImg(String p0) { img = p0; }
    public void setVideo(String p0) { video = p0; }
}
