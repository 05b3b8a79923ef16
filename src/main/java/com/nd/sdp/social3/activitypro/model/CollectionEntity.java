/*
 * Serializable pair holding a favorite record's numeric id and the id of the favorited object,
 * such as an activity or a collection. It has plain accessors only.
 */
package com.nd.sdp.social3.activitypro.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class CollectionEntity implements Serializable {
    private long favId;//收藏的id
    private String sourceId;//收藏对象的id ，如：活动id，合集id

    public CollectionEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getFavId() {
        return favId;
    }

    public void setFavId(long favId) {
        this.favId = favId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
}
