/*
 * Describes one replay as JSON binding delivers it: ids, scope, a source broadcast, a MaskBean
 * with display details, and a list of play addresses. Most display getters read through mask and
 * fall back to "" or 0 when mask is null, and getReplayPath uses only the first address.
 * setSegment rewrites the id, the address list and the mask fields so the entity points at a
 * single segment. The whole entity and its MaskBean round-trip through a Parcel, with read order
 * mirroring write order.
 */
package com.nd.sdp.live.core.play.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.live.core.base.BaseEntity;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.List;

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplayEntity extends BaseEntity {

    @JsonProperty("replay_id")
    private String replay_id;
    @JsonProperty("object_id")
    private String object_id;
    @JsonProperty("gid")
    private String gid;
    @JsonProperty("oss")
    private String oss;
    @JsonProperty("app_id")
    private String app_id;
    @JsonProperty("source_id")
    private String source_id;
    @JsonProperty("scope_type")
    private long scope_type;
    @JsonProperty("source")
    private VideoLiveBroadcast source;
    @JsonProperty("mask")
    private MaskBean mask;
    @JsonProperty("view_count")
    private long view_count;
    @JsonProperty("addresses")
    private List<RePlayAddress> addresses;

    /**
     * Starts as "" so a JSON body without watch_time leaves an empty string rather than null.
     */
    @JsonProperty("watch_time")
    private String watch_time = "";

    //课程回播使用

    //2：课程回播(课程转回播后,为2,copy_type等于，2时，需要使用下面字段)
    @JsonProperty("copy_type")
    private long copy_type;

    //科目id（copy_type=2：课程回播(直播结束后-课程转换回播成功后),该字段存在）
    @JsonProperty("source_object_id")
    private String source_object_id;

    //科目名称（copy_type=2：课程回播(直播结束后-课程转换回播成功后),该字段存在）
    @JsonProperty("source_object_alias")
    private String source_object_alias;

    //整个回播对象的显示状态，枚举值： 0:直播，1:回播正常,2：回播删除
    @JsonProperty("display")
    private long display;

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public void setMask(MaskBean mask) {
        this.mask = mask;
    }

    public String getWatch_time() {
        return watch_time;
    }

    public void setWatch_time(String watch_time) {
        this.watch_time = watch_time;
    }

    public long getCopy_type() {
        return copy_type;
    }

    public void setCopy_type(long copy_type) {
        this.copy_type = copy_type;
    }

    public String getSource_object_id() {
        return source_object_id;
    }

    public void setSource_object_id(String source_object_id) {
        this.source_object_id = source_object_id;
    }

    public String getSource_object_alias() {
        return source_object_alias;
    }

    public void setSource_object_alias(String source_object_alias) {
        this.source_object_alias = source_object_alias;
    }

    public VideoLiveBroadcast getSource() {
        return source;
    }

    public void setSource(VideoLiveBroadcast source) {
        this.source = source;
    }

    public long getScope_type() {
        return scope_type;
    }

    public void setScope_type(long scope_type) {
        this.scope_type = scope_type;
    }

    public MaskBean getMask() {
        return mask;
    }

    /**
     * With copy_type 2 the title is the alias, a colon, then the mask name, e.g. alias "Math" and
     * name "Lesson 1" give "Math:Lesson 1", and a null mask gives "Math:". Any other copy_type
     * returns the mask name alone, or "" with no mask.
     */
    public String getReplayName() {
        String title = "";
        if (getCopy_type() == 2) {
            StringBuilder nameTitle = new StringBuilder();
            nameTitle.append(getSource_object_alias()).append(":");
            if (mask != null) {
                nameTitle.append(mask.getName());
            } else {
                nameTitle.append("");
            }
            title = nameTitle.toString();
        } else {
            title = (mask != null) ? mask.getName() : "";
        }
        return title;
    }

    /**
     * Does nothing when mask is null, so a name set before a mask exists is not kept.
     */
    public void setReplayName(String name) {
        if (mask != null) {
            mask.setName(name);
        }
    }


    /**
     * Returns the URL of the first address only; a null or empty list gives "".
     */
    public String getReplayPath() {
        return (addresses != null && addresses.size() > 0) ? addresses.get(0).getUrl() : "";
    }

    public String getReplay_id() {
        return replay_id;
    }

    /**
     * This switches the entity to a single segment. It replaces replay_id, replaces addresses with
     * a one-entry list, and copies the segment's banner, duration, title and create time into
     * mask. The segment must be non-null. addresses may be null; a non-null old list is
     * cleared first. Anyone still holding the list from getAddresses sees it emptied.
     */
    public void setSegment(ReplaySegment segment) {
        replay_id = segment.getReplay_id();//替换id

        //addresses具有唯一性,需要进行更新
        if (addresses != null) {
            addresses.clear();
        }
        List<RePlayAddress> newAddress = new ArrayList<>();
        RePlayAddress ra = new RePlayAddress();
        // The numeric segment id is turned into text, so id 7 becomes "7"; the segment title
        // serves as the address title.
        ra.init(String.valueOf(segment.getSegment_id()), segment.getTitle(), segment.getUrl());
        newAddress.add(ra);
        addresses = newAddress;
        //addresses结束

        if (mask == null) {
            mask = new MaskBean();
        }
        mask.setBanner_url(segment.getBanner_url());
        mask.setDuration(segment.getDuration());
        mask.setName(segment.getTitle());
        mask.setRec_time(segment.getCreate_time());
    }

    public void setReplay_id(String replay_id) {
        this.replay_id = replay_id;
    }

    public String getObject_id() {
        return object_id;
    }

    public String getGid() {
        return gid;
    }

    public String getOss() {
        return oss;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getSource_id() {
        return source_id;
    }

    /**
     * Falls back to "" when no mask has been bound or set.
     */
    public String getPresenter() {
        return (mask != null) ? mask.getPresenter() : "";
    }

    public long getView_count() {
        return view_count;
    }

    public List<RePlayAddress> getAddresses() {
        return addresses;
    }

    /**
     * Returns 0 when mask is null.
     */
    public long getDuration() {
        return (mask != null) ? mask.getDuration() : 0;
    }

    public String getRecordTime() {
        return (mask != null) ? mask.getRec_time() : "";
    }

    /**
     * Builds the same title as getReplayName, with the same copy_type 2 prefix rule.
     */
    public String getName() {

        String title = "";
        if (getCopy_type() == 2) {
            StringBuilder nameTitle = new StringBuilder();
            nameTitle.append(getSource_object_alias()).append(":");
            if (mask != null) {
                nameTitle.append(mask.getName());
            } else {
                nameTitle.append("");
            }
            title = nameTitle.toString();
        } else {
            title = (mask != null) ? mask.getName() : "";
        }
        return title;
    }

    /**
     * Passes the banner value from mask to CsManager to get a download URL; with no mask it
     * returns "" without calling CsManager.
     */
    public String getBannerPath() {
        return (mask != null) ? CsManager.getDownCsUrlByRangeDen(mask.getBanner_url()) : "";
    }

    public long getDisplay() {
        return display;
    }

    public void setDisplay(long display) {
        this.display = display;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Sixteen fields in a fixed order; the Parcel constructor below reads them in exactly this
        // order, and adding a field means adding it at the same position on both sides.
        dest.writeString(this.replay_id);
        dest.writeString(this.object_id);
        dest.writeString(this.gid);
        dest.writeString(this.oss);
        dest.writeString(this.app_id);
        dest.writeString(this.source_id);
        dest.writeLong(this.scope_type);
        // Nested objects are written with their class names so readParcelable can rebuild them
        // with the matching class loader.
        dest.writeParcelable(this.source, flags);
        dest.writeParcelable(this.mask, flags);
        dest.writeLong(this.view_count);
        dest.writeTypedList(this.addresses);
        dest.writeString(this.watch_time);
        dest.writeLong(this.copy_type);
        dest.writeString(this.source_object_id);
        dest.writeString(this.source_object_alias);
        dest.writeLong(this.display);
    }

    public ReplayEntity() {
    }

    protected ReplayEntity(Parcel in) {
        this.replay_id = in.readString();
        this.object_id = in.readString();
        this.gid = in.readString();
        this.oss = in.readString();
        this.app_id = in.readString();
        this.source_id = in.readString();
        this.scope_type = in.readLong();
        // Each class loader must be able to find the nested type that writeParcelable recorded.
        this.source = in.readParcelable(VideoLiveBroadcast.class.getClassLoader());
        this.mask = in.readParcelable(MaskBean.class.getClassLoader());
        this.view_count = in.readLong();
        // Rebuilds the address list through RePlayAddress.CREATOR; a null list written out comes
        // back null.
        this.addresses = in.createTypedArrayList(RePlayAddress.CREATOR);
        this.watch_time = in.readString();
        this.copy_type = in.readLong();
        this.source_object_id = in.readString();
        this.source_object_alias = in.readString();
        this.display = in.readLong();
    }

    public static final Parcelable.Creator<ReplayEntity> CREATOR = new Parcelable.Creator<ReplayEntity>() {
        @Override
        public ReplayEntity createFromParcel(Parcel source) {
            return new ReplayEntity(source);
        }

        @Override
        public ReplayEntity[] newArray(int size) {
            return new ReplayEntity[size];
        }
    };

    /**
     * Display details nested under the "mask" key: banner, name, presenter, duration and recording
     * time. ReplayEntity reads these through null-checked getters and setSegment overwrites four
     * of them.
     */
    @Keep
    public static class MaskBean extends BaseEntity {
        @JsonProperty("banner_url")
        private String banner_url;
        @JsonProperty("name")
        private String name;
        @JsonProperty("presenter")
        private String presenter;
        @JsonProperty("duration")
        private long duration;
        @JsonProperty("rec_time")
        private String rec_time;

        public String getBanner_url() {
            return banner_url;
        }

        public void setBanner_url(String banner_url) {
            this.banner_url = banner_url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPresenter() {
            return presenter;
        }

        public void setPresenter(String presenter) {
            this.presenter = presenter;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public String getRec_time() {
            return rec_time;
        }

        public void setRec_time(String rec_time) {
            this.rec_time = rec_time;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Read back in this same order by the MaskBean Parcel constructor.
            dest.writeString(this.banner_url);
            dest.writeString(this.name);
            dest.writeString(this.presenter);
            dest.writeLong(this.duration);
            dest.writeString(this.rec_time);
        }

        public MaskBean() {
        }

        protected MaskBean(Parcel in) {
            this.banner_url = in.readString();
            this.name = in.readString();
            this.presenter = in.readString();
            this.duration = in.readLong();
            this.rec_time = in.readString();
        }

        public static final Parcelable.Creator<MaskBean> CREATOR = new Parcelable.Creator<MaskBean>() {
            @Override
            public MaskBean createFromParcel(Parcel source) {
                return new MaskBean(source);
            }

            @Override
            public MaskBean[] newArray(int size) {
                return new MaskBean[size];
            }
        };
    }
}
