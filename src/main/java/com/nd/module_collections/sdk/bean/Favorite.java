/*
 * Holds one collected item as it travels as JSON and between Android components as a Parcel.
 * Jackson fills the public fields from the snake_case keys and skips null fields on output. The
 * @JsonIgnore fields hold list and batch state: they never reach JSON, yet writeToParcel and the
 * Parcel constructor carry them. Those two methods must keep exactly the same field order.
 * getDentryId and getDentryIdString use content_type to choose which Content field holds the
 * attached file's id.
 */
package com.nd.module_collections.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.UUID;

/**
 * 收藏实体
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class Favorite implements Parcelable {

    @JsonProperty("fav_id")
    public String fav_id;

    @JsonProperty("title")
    public String title;

    @JsonProperty("icon")
    public String icon;

    @JsonProperty("content")
    @JsonDeserialize(contentAs = Content.class)
    public Content content;

    @JsonProperty("content_type")
    public String content_type;

    /**
     * Jackson reads the tags array as a list of strings; writeToParcel and the Parcel constructor
     * carry it as a string list.
     */
    @JsonProperty("tags")
    @JsonDeserialize(contentAs = String.class)
    public List<String> tags;

    @JsonProperty("score")
    public String score;

    @JsonProperty("source")
    public String source;

    @JsonProperty("source_id")
    public String source_id;

    @JsonProperty("source_uid")
    public String source_uid;

    /**
     * Parcelled with writeLongArray and createLongArray, which keep a null array null rather than
     * turning it into an empty one.
     */
    @JsonProperty("catalog_ids")
    public long[] catalog_ids;

    @JsonProperty("create_time")
    public String create_time;

    @JsonProperty("update_time")
    public String update_time;

    /**
     * 批量操作属性
     */
    @JsonIgnore
    public boolean isChecked = false;
    /**
     * Like isChecked, progress and state are left out of JSON but carried through the Parcel, so
     * they survive passing between components but not a round trip through the server.
     */
    @JsonIgnore
    public int progress = 0;
    @JsonIgnore
    public int state = 0;

    @JsonIgnore
    private int margintop = 0;

    public Favorite() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; a field added, removed or moved
     * in one method without the other shifts every later read onto the wrong value. Content is
     * read with its own class loader so its Parcelable creator can be found.
     */
    protected Favorite(Parcel in) {
        fav_id = in.readString();
        title = in.readString();
        icon = in.readString();
        content = in.readParcelable(Content.class.getClassLoader());
        content_type = in.readString();
        tags = in.createStringArrayList();
        score = in.readString();
        source = in.readString();
        source_id = in.readString();
        source_uid = in.readString();
        catalog_ids = in.createLongArray();
        create_time = in.readString();
        update_time = in.readString();
        // Booleans travel as one byte, where any nonzero byte means true.
        isChecked = in.readByte() != 0;
        progress = in.readInt();
        state = in.readInt();
        margintop = in.readInt();
        // tagview_enable is the last value in both the read and the write; a new field must go at
        // the same position in both methods.
        tagview_enable = in.readByte() == 0 ? false : true;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String pTitle) {
        title = pTitle;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String pSource) {
        source = pSource;
    }

    public String getSourceId() {
        return source_id;
    }

    public void setSourceId(String pSourceId) {
        source_id = pSourceId;
    }

    public String getSourceUid() {
        return source_uid;
    }

    public void setSourceUid(String source_uid) {
        this.source_uid = source_uid;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String pIcon) {
        icon = pIcon;
    }

    /**
     * There is no matching setter, so fav_id is filled from JSON, from a Parcel or by writing the
     * public field.
     */
    public String getFavId() {
        return fav_id;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public long[] getCatalog_ids() {
        return catalog_ids;
    }

    public void setCatalog_ids(long[] catalog_ids) {
        this.catalog_ids = catalog_ids;
    }

    /**
     * Defaults to false; it is kept out of JSON but carried last in the Parcel.
     */
    @JsonIgnore
    private boolean tagview_enable;

    public int getMargintop() {
        return margintop;
    }

    public void setMargintop(int margintop) {
        this.margintop = margintop;
    }

    public boolean isTagview_enable() {
        return tagview_enable;
    }

    public void setTagview_enable(boolean tagview_enable) {
        this.tagview_enable = tagview_enable;
    }

    /**
     * 获取收藏中关联的文件的dentryid
     */
    public static UUID getDentryId(Favorite f) {
        // Stays null unless content is present, its type is one of the four file-bearing types and
        // that type's field is non-empty.
        UUID dentryId = null;

        if (f.content != null) {
            ContentType type = ContentType.getTypeByString(f.content_type);
            switch (type) {
                case IMAGE:
                    // A null or empty id leaves the result null. A non-empty value that is not in
                    // UUID form makes UUID.fromString throw IllegalArgumentException rather than
                    // return null.
                    if (!TextUtils.isEmpty(f.content.image))
                        dentryId = UUID.fromString(f.content.image);
                    break;
                case AUDIO:
                    if (!TextUtils.isEmpty(f.content.audio))
                        dentryId = UUID.fromString(f.content.audio);
                    break;
                case VIDEO:
                    if (!TextUtils.isEmpty(f.content.video))
                        dentryId = UUID.fromString(f.content.video);
                    break;

                case FILE:
                    if (!TextUtils.isEmpty(f.content.file))
                        dentryId = UUID.fromString(f.content.file);
                    break;

                // Every other type, and any content_type that maps to none of the four, returns
                // null.
                default:
                    break;
            }
        }

        return dentryId;
    }


    /**
     * 获取收藏中关联的文件的dentryid
     */
    public static String getDentryIdString(Favorite f) {
        // Same choice of field as getDentryId, but the raw string is returned unparsed. An empty
        // string comes back as is, and no UUID format check can throw.
        String dentryId = null;

        if (f.content != null) {
            ContentType type = ContentType.getTypeByString(f.content_type);
            switch (type) {
                case IMAGE:
                    dentryId = f.content.image;
                    break;
                case AUDIO:
                    dentryId = f.content.audio;
                    break;
                case VIDEO:
                    dentryId = f.content.video;
                    break;

                case FILE:
                    dentryId = f.content.file;
                    break;

                default:
                    break;
            }
        }
        return dentryId;
    }

    @Override
    public int describeContents() {
        // Zero signals that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fav_id);
        dest.writeString(title);
        dest.writeString(icon);
        // writeParcelable records the concrete class along with the data, which lets
        // readParcelable in the constructor rebuild Content; a null content is written and read
        // back as null.
        dest.writeParcelable(content, flags);
        dest.writeString(content_type);
        dest.writeStringList(tags);
        dest.writeString(score);
        dest.writeString(source);
        dest.writeString(source_id);
        dest.writeString(source_uid);
        dest.writeLongArray(catalog_ids);
        dest.writeString(create_time);
        dest.writeString(update_time);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeInt(progress);
        dest.writeInt(state);
        dest.writeInt(margintop);
        dest.writeByte((byte)(tagview_enable ? 1 : 0));
    }

    /**
     * createFromParcel always builds a plain Favorite. A subclass instance read back through this
     * creator therefore keeps its content_type and Content but not its subclass.
     */
    public static final Creator<Favorite> CREATOR = new Creator<Favorite>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Favorite createFromParcel(Parcel in) {
            return new Favorite(in);
        }

        @Override
        public Favorite[] newArray(int size) {
            return new Favorite[size];
        }
    };
}
