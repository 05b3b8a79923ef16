/*
 * Conversation details deserialized by Jackson from the core API conversation response. The
 * getters pick members by position. getMember returns the member of a two-member list who is not
 * the current user. toString prints every field, including requestConversationId.
 */
package com.nd.android.coresdk.p2PEntityGroup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;

import java.util.List;

/**
 * Unknown JSON fields are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationInfo {
    @JsonProperty("gid")
    private long gid;

    @JsonProperty("conv_id")
    private String convid = "";

    @JsonProperty("conv_type")
    private int convType;

    @JsonProperty("members")
    private List<String> members;

    @JsonProperty("title")
    private String title;

    @JsonProperty("creator")
    private String creator;

    @JsonProperty("archived")
    private String archived;

    @JsonProperty("ext_info")
    private String extInfo;

    @JsonProperty("online_member_num")
    private int onlineMemberNum;

    @JsonProperty("last_login_time")
    private long lastLoginTime;

    private String requestConversationId;

    public String getRequestConversationId() {
        return requestConversationId;
    }

    public void setRequestConversationId(String requestConversationId) {
        this.requestConversationId = requestConversationId;
    }

    public String getConvid() {
        return convid;
    }

    public long getGid() {
        return gid;
    }

    public String getMember() {
        // Needs at least two members; a shorter or null list gives null.
        if(members == null || members.size() < 2) {
            return null;
        }
        String mem = members.get(0);
        // Example: members ["a","me"] with current uri "me" gives "a", and ["me","b"] gives "b".
        // Only the first two entries are read, and a null first entry gives null.
        if((mem == null) ) {
            return null;
        } else if (mem.equals(IMSDKGlobalVariable.getCurrentUri())) {
            return members.get(1);
        }
        return mem;
    }

    public int getConv_type() {
        return convType;
    }

    @Override
    public String toString() {
        return "ConversationInfo{" +
                "gid=" + gid +
                ", convid='" + convid + '\'' +
                ", conv_type=" + convType +
                ", members=" + membersToString() +
                ", title='" + title + '\'' +
                ", creator='" + creator + '\'' +
                ", archived='" + archived + '\'' +
                ", ext_info='" + extInfo + '\'' +
                ", online_member_num=" + onlineMemberNum +
                ", last_login_time=" + lastLoginTime +
                ", mRequestConversationId='" + requestConversationId + '\'' +
                '}';
    }

    /**
     * Every member, including the last, gets a trailing comma, so ["a","b"] prints as [a,b,]. A
     * null list returns null, which toString prints as null.
     */
    private String membersToString() {
        if (members == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder("[");
        for (String member : members) {
            builder.append(member).append(",");
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * Raw first position with the same two-member minimum as getMember, without the current-user
     * check.
     */
    public String getMember1() {
        if(members == null || members.size() < 2) {
            return null;
        }

        return members.get(0);
    }

    /**
     * Raw second position, under the same minimum of two members.
     */
    public String getMember2() {
        if(members == null || members.size() < 2) {
            return null;
        }

        return members.get(1);
    }
}
