/*
 * Stand-in for the comment and interaction SDK's bean CmtIrtInterCurUserObject: an object the current user
 * interacted with (its id and type, the time of the last interaction, the owner's count, the object itself)
 */
package com.nd.android.cmtirt.bean.interaction;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;

import java.util.Date;

public class CmtIrtInterCurUserObject extends CmtIrtBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("object_id")
    private String objectId;

    @JsonProperty("object_type")
    private String objectType;

    @JsonProperty("last_time")
    private Date lastTime;

    @JsonProperty("owner_irt_num")
    private int ownerIrtNum;

    @JsonProperty("ext_object")
    private Object extObject;

    @JsonIgnore
    public String getObjectId() {
        return objectId;
    }

    @JsonIgnore
    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    @JsonIgnore
    public String getObjectType() {
        return objectType;
    }

    @JsonIgnore
    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    @JsonIgnore
    public Date getLastTime() {
        return lastTime;
    }

    @JsonIgnore
    public void setLastTime(Date lastTime) {
        this.lastTime = lastTime;
    }

    @JsonIgnore
    public int getOwnerIrtNum() {
        return ownerIrtNum;
    }

    @JsonIgnore
    public void setOwnerIrtNum(int ownerIrtNum) {
        this.ownerIrtNum = ownerIrtNum;
    }

    @JsonIgnore
    public Object getExtObject() {
        return extObject;
    }

    @JsonIgnore
    public void setExtObject(Object extObject) {
        this.extObject = extObject;
    }
}
