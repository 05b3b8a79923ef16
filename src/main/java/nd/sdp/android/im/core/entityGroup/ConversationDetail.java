/*
 * Holds one conversation's details as Jackson reads them from JSON, ignoring unknown fields. The
 * first two entries of the members list are exposed as the conversation's two members, and a
 * missing entry comes back as null.
 */
package nd.sdp.android.im.core.entityGroup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 会话服务详细信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationDetail {

    /**
     * Starts as an empty string, so a response without "convid" still leaves a non-null ID.
     */
    @JsonProperty("convid")
    private String conversationId = "" ;

    @JsonProperty("members")
    private List<String> members;

    @JsonProperty("grouptype")
    private int groupType;

    @JsonProperty("gid")
    private long groupId;

    public ConversationDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取会话成员1
     * @return 成员1
     */
    public String getMember1(){
        if (members != null && !members.isEmpty()) {
            return members.get(0);
        }
        return null;
    }

    /**
     * 获取会话成员2
     * @return 成员2
     */
    public String getMember2(){
        // Needs at least two entries, so a one-element list gives null here while getMember1 still
        // returns its only entry.
        if (members != null && members.size() >= 2){
            return members.get(1);
        }
        return null;
    }

    /**
     * 获取会话的type
     * @return 会话的type
     */
    public int getGroupType(){
        return groupType;
    }

    public long getGid(){
        return groupId;
    }
}
