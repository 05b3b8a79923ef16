/*
 * A comment record holding its own id, a photo id, a user id, the text and a creation time, all
 * strings. Jackson maps them by their snake_case names, skipping unknown keys on reading and null
 * fields on writing. As a Parcelable it can pass between Android components, and writeToParcel and
 * the Parcel constructor handle the five fields in one shared order that must stay in step.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Comment implements Parcelable {

    @JsonProperty("comment_id")
    private String commentId;

    @JsonProperty("photo_id")
    private String photoId;

    @JsonProperty("user_id")
    private String userId;

    @JsonProperty("content")
    private String content;

    /**
     * Kept as the string received, and nothing here parses or checks it.
     */
    @JsonProperty("create_time")
    private String createTime;

    public Comment() {
    }

    /**
     * Every field is a String, so nothing is unboxed and a null read back stays null. Only the
     * order matters.
     */
    protected Comment(Parcel in) {
        commentId = (String) in.readValue(Comment.class.getClassLoader());
        photoId = (String) in.readValue(Comment.class.getClassLoader());
        userId = (String) in.readValue(Comment.class.getClassLoader());
        content = (String) in.readValue(Comment.class.getClassLoader());
        createTime = (String) in.readValue(Comment.class.getClassLoader());
    }

    /**
     * Android looks up this public static CREATOR to rebuild a Comment, or an array of them, from
     * a Parcel.
     */
    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before each value, which lets the reader return null for a
        // field written as null.
        dest.writeValue(commentId);
        dest.writeValue(photoId);
        dest.writeValue(userId);
        dest.writeValue(content);
        dest.writeValue(createTime);
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
