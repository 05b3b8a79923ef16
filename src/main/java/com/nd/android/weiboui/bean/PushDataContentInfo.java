/*
 * Jackson-mapped pair of push payload values under the JSON keys category and user_type, reachable
 * through the public fields or the getters and setters.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 推送返回数据JSON的键值对实体
 *
 */
public class PushDataContentInfo {
    @JsonProperty("category")
    public String category;

    @JsonProperty("user_type")
    public String userType;

    public PushDataContentInfo(){
    }

    public void setCategory(String category){
        this.category = category;
    }

    public void setUserType(String userType){
        this.userType = userType;
    }

    public String getCategory(){
        return category;
    }

    public String getUserType(){
        return userType;
    }
}
