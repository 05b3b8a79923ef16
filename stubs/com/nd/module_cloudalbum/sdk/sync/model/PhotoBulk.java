// Stand-in for the cloud album sync model (com.nd.module_cloudalbum.sdk.sync.model): one change of an album
// photo as the bulk endpoint lists it (the photo, its version and whether it was deleted).
package com.nd.module_cloudalbum.sdk.sync.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PhotoBulk implements Serializable {

    @JsonProperty("photo_id")
    private String photoId;

    @JsonProperty("ver")
    private long ver;

    @JsonProperty("deleted")
    private boolean deleted;

    @JsonProperty("photo")
    private com.nd.module_cloudalbum.sdk.bean.Photo photo;

    public PhotoBulk() {
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public long getVer() {
        return ver;
    }

    public void setVer(long ver) {
        this.ver = ver;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public com.nd.module_cloudalbum.sdk.bean.Photo getPhoto() {
        return photo;
    }

    public void setPhoto(com.nd.module_cloudalbum.sdk.bean.Photo photo) {
        this.photo = photo;
    }
}
