/*
 * Read-only Jackson model for one interest-group entry. Jackson fills the private fields through
 * @JsonProperty, using the key constants declared above, and skips any key the class does not map.
 * There are only getters, so an instance keeps the values Jackson read.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Description : interest group detail
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InterestGroupDetail {

    //================================ JSON key ================================//
    public static final String FIELD_GROUP_RID = "rid";
    /**
     * The key constants are public, so other code can use the same JSON names.
     */
    public static final String FIELD_GROUP_ID = "gid";
    public static final String FIELD_GROUP_NO = "gno";
    public static final String FIELD_GROUP_NAME = "gname";
    public static final String FIELD_INTRODUCTION = "introduction";
    /**
     * The server key is member_num, but it is exposed here as memberCount and getMemberCount.
     */
    public static final String FIELD_MEMBER_COUNT = "member_num";
    /**
     * The key is convid, but the constant name spells out conversation id.
     */
    public static final String FIELD_CONVERSATION_ID = "convid";

    //================================ Json val ================================//
    @JsonProperty(FIELD_GROUP_RID)
    private long rid;
    @JsonProperty(FIELD_GROUP_ID)
    private long groupId;
    @JsonProperty(FIELD_GROUP_NO)
    private long groupNumber;
    @JsonProperty(FIELD_GROUP_NAME)
    private String groupName;
    @JsonProperty(FIELD_INTRODUCTION)
    private String introduction;
    @JsonProperty(FIELD_MEMBER_COUNT)
    private int memberCount;
    @JsonProperty(FIELD_CONVERSATION_ID)
    private long convid;

    /**
     * Jackson needs this no-argument constructor to create the object before it fills the fields.
     */
    public InterestGroupDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Like every numeric getter here, this returns 0 when the key was missing from the JSON.
     */
    public long getRid() {
        return rid;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getGroupNumber() {
        return groupNumber;
    }

    /**
     * Returns null when gname was absent, as getIntroduction does for introduction.
     */
    public String getGroupName() {
        return groupName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public long getConvid() {
        return convid;
    }
}
