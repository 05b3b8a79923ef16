package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * GroupDetail of the IM SDK, with the members that its callers use: the group server's answer to a group created
 * (the fields named as the group's own, Group).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupDetail {
    @JsonProperty("gid")
    private long groupId;
    @JsonProperty("gname")
    private String groupName;
    @JsonProperty("convid")
    private String conversationId;
    @JsonProperty("owner_uri")
    private long ownerUri;
    @JsonProperty("tag")
    private int tag;
    @JsonProperty("msg_policy")
    private int msgPolicy;
    @JsonProperty("full_sequencer")
    private String fullSequencer;
    @JsonProperty("simple_sequencer")
    private String sequencer;
    @JsonProperty("grade_id")
    private int levelID;

    public String getConversationId() { return conversationId; }
    public String getFullSequencer() { return fullSequencer; }
    public long getGroupId() { return groupId; }
    public String getGroupName() { return groupName; }
    public int getLevelID() { return levelID; }
    public int getMsgPolicy() { return msgPolicy; }
    public long getOwnerUri() { return ownerUri; }
    public String getSequencer() { return sequencer; }
    public int getTag() { return tag; }
}
