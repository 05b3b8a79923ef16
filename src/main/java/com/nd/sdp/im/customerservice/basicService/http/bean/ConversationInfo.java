/*
 * Jackson-bound conversation record from the service, exposed through ServiceStatus. Fields keep
 * their defaults when a JSON key is absent: conversation status 1, group ID 0, and both enable
 * flags off. The enable flags arrive as ints and read as on only when exactly 1.
 * getServiceDisplayName always returns null. The two setters let callers fill in the group ID and
 * app key after binding.
 */
package com.nd.sdp.im.customerservice.basicService.http.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.im.customerservice.info.ServiceStatus;
import com.nd.sdp.imapp.fix.Hack;

@SuppressWarnings("WeakerAccess")
@Keep
public class ConversationInfo implements ServiceStatus {

    @JsonProperty("conversation_id")
    private String mConvID = "";

    @JsonProperty("gid")
    private long mGroupID = 0;

    @JsonProperty("kf_exist")
    private boolean mHumanServiceExist = false;

    @JsonProperty("conversation_status")
    private int mConvStatus = 1;

    @JsonProperty("app_key")
    private String mAppKey = "";

    @JsonProperty("kf_aid")
    private String mServiceUri = "";

    @JsonProperty("ai_enable")
    private int mAiEnable = 0;

    @JsonProperty("kf_enable")
    private int mHumanEnable = 0;

    public ConversationInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getConversationID() {
        return mConvID;
    }

    @Override
    public long getGroupID() {
        return mGroupID;
    }

    @Override
    public int getCurServiceType() {
        return mConvStatus;
    }

    @Override
    public boolean isHumanServiceExist() {
        return mHumanServiceExist;
    }

    @Override
    public String getAppKey() {
        return mAppKey;
    }

    public String getServiceUri() {
        return mServiceUri;
    }

    public String getServiceDisplayName() {
        return null;
    }

    public boolean isAIEnabled() {
        // Any other value, for example 0, 2 or -1, reads as disabled. The same rule applies to
        // isHumanEnabled.
        return mAiEnable == 1;
    }

    @Override
    public boolean isHumanEnabled() {
        return mHumanEnable == 1;
    }

    public void setGroupID(long gid) {
        mGroupID = gid;
    }

    public void setAppKey(String key) {
        mAppKey = key;
    }
}
