/*
 * Jackson-mapped reply to the point-to-point conversation call. It has ConversationInfo's id,
 * type, members and archived fields, but no title, creator, extension info, online count or login
 * time. The member selection and printing follow the same rules.
 */
package com.nd.android.coresdk.p2PEntityGroup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;

import java.util.List;

/**
 * Unknown JSON fields are skipped, so the larger conversation response maps onto this smaller
 * shape.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class P2PConversationInfo {
    @JsonProperty("gid")
    private long gid;

    @JsonProperty("conv_id")
    private String convid = "";

    @JsonProperty("conv_type")
    private int convType;

    @JsonProperty("members")
    private List<String> members;

    @JsonProperty("archived")
    private String archived;


    public String getConvid() {
        return convid;
    }

    public String getMember() {
        // Fewer than two members, or a null list, gives null.
        if(members == null || members.size() < 2) {
            return null;
        }
        // Example: members ["me","b"] with current uri "me" gives "b", and ["a","me"] gives "a". A
        // null first entry gives null.
        String mem = members.get(0);
        if((mem == null) ) {
            return null;
        } else if (mem.equals(IMSDKGlobalVariable.getCurrentUri())) {
            return members.get(1);
        }
        return mem;
    }

    @Override
    public String toString() {
        return "P2PConversationInfo{" +
                "gid=" + gid +
                ", convid='" + convid + '\'' +
                ", conv_type=" + convType +
                ", members=" + membersToString() +
                ", archived='" + archived + '\'' +
                '}';
    }

    /**
     * Each member is followed by a comma, so ["a"] prints as [a,]. A null list returns null.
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
}
