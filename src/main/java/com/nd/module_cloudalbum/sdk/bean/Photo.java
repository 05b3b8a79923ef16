/*
 * Cloud album photo bean that Jackson fills from JSON, ignoring unknown properties and leaving out
 * null fields when writing. It also travels between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must handle the fields in the same order, photoId through
 * task_name_multi, or values land in the wrong fields. getDisplayTaskName picks the task name for
 * the device language from the multi-language map, falling back to English and then to task_name.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.ui.util.CommonUtils;

import java.util.HashMap;
import java.util.Set;

@JsonIgnoreProperties(ignoreUnknown=true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Photo implements Parcelable{
    public Photo()
    {
    }

    @JsonProperty("album_id")
    private String albumId;
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("description")
    private String description;
    @JsonProperty("image")
    private Image image;
    @JsonProperty("photo_id")
    private String photoId;
    @JsonProperty("principal_id")
    private String principalId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("user_id")
    private String userId;

    @JsonProperty("task_id")
    private String task_id;
    @JsonProperty("task_name")
    private String task_name;
    @JsonProperty("task_name_multi")
    private HashMap task_name_multi;

    protected Photo(Parcel in) {
        photoId = in.readString();
        principalId = in.readString();
        userId = in.readString();
        albumId = in.readString();
        // Image is read with its own class loader so the nested Parcelable class can be found when
        // unparcelling.
        image = in.readParcelable(Image.class.getClassLoader());
        title = in.readString();
        description = in.readString();
        createTime = in.readString();
        task_id = in.readString();
        task_name = in.readString();
        // Read last because writeToParcel writes it last.
        task_name_multi = (HashMap)in.readSerializable();
    }

    /**
     * Rebuilds photos through the Parcel constructor; newArray lets the platform allocate typed
     * arrays.
     */
    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    public String getAlbumId() {
        return albumId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    /**
     * 任务显示的名称，同时兼顾转换成用户当前设备语言显示，多语言信息不为空并且可显示用户当前设备语言，则直接返回用户设备语言显示，
     * 否则判断英语是否为空，不为空则以英语显示，都为空的情况，还是返回default name
     */
    public String getDisplayTaskName()
    {
        // taskName is overwritten for every key visited, and it is returned directly only when
        // that key matches the device language.
        String taskName = "";
        String eng = "";
        if (task_name_multi != null && !task_name_multi.isEmpty()){
            String lanWrapper = CommonUtils.getDeviceLanguageWrap();
            Set set = task_name_multi.keySet();
            for(Object o : set){
                taskName = String.valueOf(task_name_multi.get(o));
                if(lanWrapper.equals(String.valueOf(o))){
                    return taskName;
                }
                // The English value is remembered wherever it sits in the map, so HashMap
                // iteration order does not change the result. Example: the map {zh: 任务, en: Task}
                // on a device whose language wrap is fr returns Task. With no en key, or an empty
                // en value, task_name is returned.
                eng = "en".equals(String.valueOf(o)) ? taskName : eng;
            }
        }

        // A null or empty map skips straight here and returns task_name, which may itself be null.
        return !TextUtils.isEmpty(eng) ? eng : task_name;
    }

    public Image getImage() {
        return image;
    }

    public String getPhotoId() {
        return photoId;
    }

    public String getPrincipalId() {
        return principalId;
    }

    public String getTask_id() {
        return task_id;
    }

    public String getTask_name() {
        return task_name;
    }

    public HashMap getTask_name_multi() {
        return task_name_multi;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public void setPrincipalId(String principalId) {
        this.principalId = principalId;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public void setTask_name_multi(HashMap task_name_multi) {
        this.task_name_multi = task_name_multi;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(photoId);
        dest.writeString(principalId);
        dest.writeString(userId);
        dest.writeString(albumId);
        // flags are passed through so the nested Image is written under the same parcelling
        // conditions.
        dest.writeParcelable(image, flags);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(createTime);
        dest.writeString(task_id);
        dest.writeString(task_name);
        dest.writeSerializable(task_name_multi);
    }
}
