/*
 * Holds one live broadcast's data, filled from JSON by Jackson and passed between Android
 * components as a Parcelable. Most fields are raw server values, and the predicate methods turn
 * the numeric codes (broadcast_status, if_video, copy_type, watch types) into yes/no answers for
 * callers. Play data lives in playParams, which is not mapped from JSON here and is attached
 * through setPlayParams. getHid, getPlayPath, getCurrentWatchType and isEqualPlayParamsUrl all
 * depend on it. The Parcel constructor and writeToParcel must read and write the same fields in
 * the same order.
 */
package com.nd.sdp.live.core.play.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torsavio.smartbaseutils.utils.TimeUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.mmyzone.dao.req.EditBroadcastInfoReq;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.content.CsManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class VideoLiveBroadcast implements Parcelable {
    public VideoLiveBroadcast (){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * Rebuilds an instance from a Parcel. It must read each value with the same type and in the
     * same order that writeToParcel wrote it; one field out of step shifts every later read.
     */
    protected VideoLiveBroadcast(Parcel in) {
        this.bid = in.readString();
        this.object_id = in.readString();
        this.owner_id = in.readString();
        this.name = in.readString();
        this.begin_time = in.readString();
        this.banner_id = in.readString();
        this.banner_url = in.readString();
        this.num = in.readLong();
        this.peak = in.readLong();
        this.duration = in.readLong();
        this.preview = in.readString();
        this.summary = in.readString();
        this.gid = in.readString();
        this.create_time = in.readString();
        this.level = in.readLong();
        this.official = in.readString();
        this.official_url = in.readString();
        this.broadcast_status = in.readLong();
        this.if_video = in.readLong();
        this.catalog_id = in.readLong();
        this.if_guest = in.readLong();
        this.if_watermark = in.readLong();
        // readList fills an existing list, so a fresh ArrayList is created first. The class loader
        // is passed so SponsorBean elements can be rebuilt.
        this.sponsor = new ArrayList<>();
        in.readList(this.sponsor, SponsorBean.class.getClassLoader());
        this.star = in.readLong();
        this.conv_id = in.readString();
        this.vorg_id = in.readString();
        this.anchor_type = in.readLong();
        this.watch_type = new ArrayList<>();
        in.readList(this.watch_type, Integer.class.getClassLoader());
        this.presenter = in.readString();
        this.watch_limit = in.readLong();
        this.slot_time = in.readLong();
        this.seat_hid = in.readString();
        this.show_banner = in.readLong();
        this.replay_id = in.readString();
        this.watch_time = in.readString();
        this.sid = in.readString();
        this.display = in.readLong();
        // The boolean travels as a single byte, 1 for true and 0 for false, matching the writeByte
        // in writeToParcel.
        this.isSubscribe = in.readByte() != 0;
        this.scope_type = in.readLong();
        this.copy_type = in.readLong();
        this.source_object_id = in.readString();
        this.source_object_alias = in.readString();
        this.forbid_word = in.readLong();
        this.login_type = in.readLong();
        // playParams is written last, so it must also be read last.
        this.playParams = in.readParcelable(PlayParams.class.getClassLoader());
    }

    /**
     * Android uses this static CREATOR to rebuild instances, and arrays of them, from a Parcel;
     * the Parcelable contract needs it.
     */
    public static final Creator<VideoLiveBroadcast> CREATOR = new Creator<VideoLiveBroadcast>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public VideoLiveBroadcast createFromParcel(Parcel in) {
            return new VideoLiveBroadcast(in);
        }

        @Override
        public VideoLiveBroadcast[] newArray(int size) {
            return new VideoLiveBroadcast[size];
        }
    };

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

    public long getForbid_word() {
        return forbid_word;
    }

    public void setForbid_word(long forbid_word) {
        this.forbid_word = forbid_word;
    }

    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setSubscribe(boolean subscribe) {
        isSubscribe = subscribe;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    //课程id
    @JsonProperty("bid")
    private String bid;

    public String getObject_id() {
        return object_id;
    }

    @JsonProperty("object_id")
    private String object_id;

    public String getOwner_id() {
        return owner_id;
    }

    @JsonProperty("owner_id")
    private String owner_id;



    /**
     * These default to empty strings, so a JSON payload that omits them leaves "" rather than
     * null.
     */
    @JsonProperty("replay_id")
    private String replay_id = "";

    @JsonProperty("watch_time")
    private String  watch_time = "";

    public long getLogin_type() {
        return login_type;
    }

    public void setLogin_type(long login_type) {
        this.login_type = login_type;
    }

    @JsonProperty("login_type")
    private long login_type;
    /**
     * This flag has no JSON mapping annotation. It moves between components only through the
     * Parcel, as one byte.
     */
    private boolean isSubscribe = false;

    /**
     * When copy_type is 2, the title is source_object_alias followed by a colon and then the name.
     * For example, alias "A" and name "Intro" give "A:Intro", and a null name gives "A:". For any
     * other copy_type the stored name is returned, or "" when it is null.
     */
    public String getName() {
        String nameTitle;
        if (getCopy_type() == 2){
            nameTitle = getSource_object_alias() + ":";
            if (name == null) {
                nameTitle +="";
            }else {
                nameTitle += name;
            }
            return nameTitle;
        }else {
            if (name == null) {
                return "";
            }
            return name;

        }
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Parses begin_time with an ISO-like pattern that includes milliseconds and a zone. It then
     * adds duration, taken as minutes, and formats the result. For example, a duration of 90 adds
     * 90 * 1000 * 60 = 5,400,000 ms. A begin_time that does not match the pattern surfaces as the
     * declared ParseException.
     */
    public String getFinishTime() throws ParseException {
        long finish = TimeUtils.getMillis(begin_time, "yyyy-MM-dd'T'HH:mm:ss.SSSz");
        finish += duration * 1000 * 60;
        return TimeUtils.getFriendlyDate(finish);
    }


    public String getBeginTime() throws ParseException {
        return TimeUtils.getAppFriendlyDate(begin_time);

    }

    public String getWatch_time() {
        return watch_time;
    }

    public void setWatch_time(String watch_time) {
        this.watch_time = watch_time;
    }

    /**
     * broadcast_status 1 counts as live. isInfoEditable also treats 1 as the one status in which
     * editing is refused.
     */
    public boolean isLiving(){
        return broadcast_status == 1;
    }
    public boolean isDebuging (){
        return broadcast_status == 6;
    }

    /**
     * 课程标题名称
     */
    @JsonProperty("name")
    private String name;


    @JsonProperty("begin_time")
    private String begin_time;

    @JsonProperty("banner_id")
    private String banner_id;
    @JsonProperty("banner_url")
    private String banner_url;


    /**
     * Builds the banner URL from banner_id through CsManager, not from the stored banner_url. It
     * calls CsManager twice: once for the debug log and once for the value it returns.
     */
    public String getBannerPath(){
        AppDebugUtils.logd(this.getClass().getSimpleName(),CsManager.getDownCsUrlByRangeDen(getBanner_id()));
        return CsManager.getDownCsUrlByRangeDen(getBanner_id());

    }

    public PlayParams getPlayMsg() {
        return playParams;
    }

    /**
     * Returns seat_hid only when playParams has been attached and seat_hid is non-empty; otherwise
     * it returns null. This means a seat id set before play data arrives is hidden until
     * setPlayParams is called.
     */
    public String getHid() {
        if (getPlayMsg() != null && !StringUtils.isEmpty(seat_hid)) {
            return seat_hid;
        } else {
            return null;
        }
    }

    /**
     * Prefers the watch type chosen in playParams when it is zero or more. A negative value, or a
     * missing playParams, falls back to getDefaultWatchType.
     */
    public long getCurrentWatchType() {
        if (playParams != null) {
            if (playParams.getCurrentWatchType() >= 0) {
                return playParams.getCurrentWatchType();
            }
            getDefaultWatchType();
        }
        return getDefaultWatchType();
    }

    public void setPlayParams(PlayParams playMsg) {
        this.playParams = playMsg;
    }

    /**
     * if_video codes: 1 and 3 mean video is open, while 0 and 1 mean the setting can still be
     * changed. Only 1 satisfies both checks.
     */
    public boolean isVideoOpen() {
        return if_video == 1 || if_video == 3;
    }

    public boolean isVideoCanModify() {
        return if_video == 0 || if_video == 1;
    }

    /**
     * Returns false when there is no playParams or no play URL. Otherwise it compares with
     * String.equals, so a null argument against a non-null URL also gives false.
     */
    public boolean isEqualPlayParamsUrl(String url) {
        if (playParams == null || playParams.getPlayurl() == null) return false;
        return playParams.getPlayurl().equals(url);
    }
    /**
     * Returns "" rather than null when playParams is missing or reports itself not valid, so
     * callers can test for emptiness.
     */
    public String getPlayPath(){
        if (getPlayMsg() != null && getPlayMsg().isVaild()){
            return getPlayMsg().getPlayurl();
        }else {
            return "";
        }
    }

    public String getBanner_id() {
        return banner_id;
    }
    /**
     * Reports whether an edit request would change nothing. A null request counts as equal.
     * Summary and name go through getters that turn null into "", while banner_id and presenter
     * use TextUtils.equals, which accepts nulls on either side. Because getName adds the alias
     * prefix when copy_type is 2, the request's name must carry that prefix to match.
     */
    public boolean isEqual(EditBroadcastInfoReq broadcastInfoReq){
        if (broadcastInfoReq == null) return true;
        return getSummary().equals(broadcastInfoReq.getSummary())
                && TextUtils.equals(getBanner_id(), broadcastInfoReq.getBanner_id())
                && getName().equals(broadcastInfoReq.getName())
                && TextUtils.equals(getPresenter(), broadcastInfoReq.getPresenter())
                && broadcastInfoReq.getCatalog_id() == getCatalog_id()
                && broadcastInfoReq.getIf_guest() == getIf_guest()
                && broadcastInfoReq.getIf_video() == getIf_video();


    }


    /**
     * Ignores the banner_url field and derives the URL from banner_id each time. The setter
     * therefore has no effect on what this getter returns.
     */
    public String getBanner_url() {
        return CsManager.getDownCsUrlByRangeDen(getBanner_id());
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    @JsonProperty("num")
    private long num;
    @JsonProperty("duration")
    private long duration;
    public long getNum() {
        return num;
    }

    //头像
    @JsonProperty("preview")
    private String preview;

    //课程简介
    @JsonProperty("summary")
    private String summary;

    //课程gid
    @JsonProperty("gid")
    private String gid;



    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    /**
     * Returns "" for a null summary, which lets isEqual call equals on it safely.
     */
    public String getSummary() {
        if (summary == null) {
            return "";
        }
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getGid() {
        return gid;
    }

    //主讲人
    public String getPresenter() {
        return presenter;
    }

    @JsonProperty("presenter")
    private String presenter;

    //创建时间
    @JsonProperty("create_time")
    private String create_time;


    public String getCreate_time() {
        return create_time;
    }

    public long getLevel() {
        return level;
    }

    @JsonProperty("level")
    private long level;

    //客服电话
    @JsonProperty("official")
    private String official;
    public String getOfficial() {
        return official;
    }

    //mmyzon官方地址
    @JsonProperty("official_url")
    private String official_url;

    public String getOfficial_url() {
        return official_url;
    }

    @JsonProperty("peak")
    private long peak;


    /**
     * 直播发布状态
     */
    @JsonProperty("broadcast_status")
    private long broadcast_status;

    @JsonProperty("watch_limit")
    private long watch_limit;


    public long getBroadcast_status() {
        return broadcast_status;
    }

    /**
     * broadcast_status 2 falls under both isUnShow and isFinish, so a caller that checks these in
     * sequence gets the first match.
     */
    public boolean isUnShow() {
        return broadcast_status == 0 || broadcast_status == 2;
    }

    public boolean isPause() {
        return broadcast_status == 3;
    }

    public boolean isFinish() {
        return broadcast_status == 4 || broadcast_status == 2;
    }

    /**
     * 课程类型
     */
    @JsonProperty("if_video")
    private long if_video;

    public long getIf_video() {
        return if_video;
    }

    public long getIf_watermark() {
        return if_watermark;
    }

    public List<SponsorBean> getSponsor() {
        return sponsor;
    }

    public long getStar() {
        return star;
    }

    /**
     * 是否显示水印
     */
    @JsonProperty("if_watermark")
    private long if_watermark;

    /**
     * 赞助方
     */
    @JsonProperty("sponsor")
    private List<SponsorBean> sponsor;


    @JsonProperty("star")
    private long star;
    //校会关联ID
    @JsonProperty("conv_id")
    private String conv_id;

    public String getVorgID() {
        return vorg_id;
    }

    @JsonProperty("vorg_id")
    private String vorg_id;

    @JsonProperty("anchor_type")
    private long anchor_type;


    @JsonProperty("watch_type")
    private List<Integer> watch_type;

    public List<Integer> getWatch_type() {
        return watch_type;
    }

    public long getDefaultWatchType() {
        // Picks the first entry of watch_type when the list has one. If not, it uses anchor_type
        // when positive, and otherwise 2. For example, a null watch_type with anchor_type 0 gives
        // 2, and an empty list with anchor_type 3 gives 3.
        if (watch_type != null && watch_type.size() > 0) {
            return watch_type.get(0);
        } else {
            if (anchor_type > 0) {
                return anchor_type;
            }
            return 2;
        }
    }



    @JsonProperty("catalog_id")
    private long catalog_id;


    /**
     * 游客可否观看
     */
    @JsonProperty("if_guest")
    private long if_guest;

    @JsonProperty("slot_time")
    private long slot_time;

    @JsonProperty("source_object_id")
    private String source_object_id;

    @JsonProperty("source_object_alias")
    private String source_object_alias;

    @JsonProperty("forbid_word")
    private long forbid_word;

    @JsonIgnoreProperties
    private String seat_hid;
    @JsonProperty("show_banner")
    private long show_banner;
    @JsonProperty("sid")

    private String sid;
    @JsonProperty("display")
    private long display;
    @JsonProperty("scope_type")
    private long scope_type;

    @JsonProperty("copy_type")
    private long copy_type;

    /**
     * duration is stored in minutes, as getFinishTime shows, and this returns it in seconds. For
     * example, 90 minutes returns 5400.
     */
    public long getDuration() {
        return duration * 60;
    }

    public long getPeak() {
        return peak;
    }


    /**
     * Gives the same result as getBeginTime. Both format begin_time through TimeUtils and may
     * throw ParseException.
     */
    public String getFriendlyBeginTime() throws ParseException {
        String time = TimeUtils.getAppFriendlyDate(begin_time);
        return time;
    }





    public  String getBegin_time() {
       return begin_time;
    }

    /**
     * broadcast_status 5 counts as activated; 6 is treated as debugging by isDebuging.
     */
    public boolean isActivate() {
        return broadcast_status == 5;
    }

    public long getCatalog_id() {
        return catalog_id;
    }

    public long getIf_guest() {
        return if_guest;
    }

    @JsonIgnore
    public boolean isGuestCanWatch() {
        return if_guest == 1;
    }

    public boolean isInfoEditable() {
        return broadcast_status != 1;
    }

    public void setCatalog_id(long catalog_id) {
        this.catalog_id = catalog_id;
    }

    public void setIf_guest(long if_guest) {
        this.if_guest = if_guest;
    }

    /**
     * Applies the if_video value only when it is neither 3 nor 4; for those two codes the current
     * if_video is kept. setIf_video, below, stores any value without this filter.
     */
    public void setUsIfVideo(long if_video){
        if (if_video!=3&&if_video!=4){
            setIf_video(if_video);
        }


    }
    public void setIf_video(long if_video) {
        this.if_video = if_video;
    }

    public void setPresenter(String presenter) {
        this.presenter = presenter;
    }

    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    /**
     * A broadcast counts as usable only when gid is non-empty; null or "" makes it invalid.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(gid);
    }

    public String getConv_id() {
        return conv_id;
    }

    public long getSlot_time() {
        return slot_time;
    }

    public void setSlot_time(long slot_time) {
        this.slot_time = slot_time;
    }

    public long getWatch_limit() {
        return watch_limit;
    }

    public void setWatch_limit(long watch_limit) {
        this.watch_limit = watch_limit;
    }

    public String getSeat_hid() {
        return seat_hid;
    }

    public void setSeat_hid(String seat_hid) {
        this.seat_hid = seat_hid;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public void setPeak(long peak) {
        this.peak = peak;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setLevel(long level) {
        this.level = level;
    }

    public void setOfficial(String official) {
        this.official = official;
    }

    public void setOfficial_url(String official_url) {
        this.official_url = official_url;
    }

    public void setBroadcast_status(long broadcast_status) {
        this.broadcast_status = broadcast_status;
    }

    public void setIf_watermark(long if_watermark) {
        this.if_watermark = if_watermark;
    }

    public void setSponsor(List<SponsorBean> sponsor) {
        this.sponsor = sponsor;
    }

    public void setStar(long star) {
        this.star = star;
    }

    public void setConv_id(String conv_id) {
        this.conv_id = conv_id;
    }

    public void setVorg_id(String vorg_id) {
        this.vorg_id = vorg_id;
    }

    public void setAnchor_type(long anchor_type) {
        this.anchor_type = anchor_type;
    }

    public void setWatch_type(List<Integer> watch_type) {
        this.watch_type = watch_type;
    }

    public String getReplay_id() {
        return replay_id;
    }

    public void setReplay_id(String replay_id) {
        this.replay_id = replay_id;
    }

    public String getVorg_id() {
        return vorg_id;
    }

    public long getAnchor_type() {
        return anchor_type;
    }


    public PlayParams getPlayParams() {
        return playParams;
    }

    /**
     * Set only through setPlayParams or the Parcel, never from JSON annotations on this field.
     * getPlayMsg and getPlayParams both return this same reference.
     */
    private PlayParams playParams;

    public long getShow_banner() {
        return show_banner;
    }

    public void setShow_banner(long show_banner) {
        this.show_banner = show_banner;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public long getDisplay() {
        return display;
    }

    public void setDisplay(long display) {
        this.display = display;
    }

    public long getScope_type() {
        return scope_type;
    }

    public void setScope_type(long scope_type) {
        this.scope_type = scope_type;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every carried field in one fixed order that the Parcel constructor mirrors. Adding,
     * removing or reordering a write means changing the matching read there too, or later fields
     * will be read as the wrong values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bid);
        dest.writeString(this.object_id);
        dest.writeString(this.owner_id);
        dest.writeString(this.name);
        dest.writeString(this.begin_time);
        dest.writeString(this.banner_id);
        dest.writeString(this.banner_url);
        dest.writeLong(this.num);
        dest.writeLong(this.peak);
        dest.writeLong(this.duration);
        dest.writeString(this.preview);
        dest.writeString(this.summary);
        dest.writeString(this.gid);
        dest.writeString(this.create_time);
        dest.writeLong(this.level);
        dest.writeString(this.official);
        dest.writeString(this.official_url);
        dest.writeLong(this.broadcast_status);
        dest.writeLong(this.if_video);
        dest.writeLong(this.catalog_id);
        dest.writeLong(this.if_guest);
        dest.writeLong(this.if_watermark);
        dest.writeList(this.sponsor);
        dest.writeLong(this.star);
        dest.writeString(this.conv_id);
        dest.writeString(this.vorg_id);
        dest.writeLong(this.anchor_type);
        dest.writeList(this.watch_type);
        dest.writeString(this.presenter);
        dest.writeLong(this.watch_limit);
        dest.writeLong(this.slot_time);
        dest.writeString(this.seat_hid);
        dest.writeLong(this.show_banner);
        dest.writeString(this.replay_id);
        dest.writeString(this.watch_time);
        dest.writeString(this.sid);
        dest.writeLong(this.display);
        // The boolean is stored as one byte, 1 or 0, because it is read back as a byte that is
        // compared against zero.
        dest.writeByte(this.isSubscribe ? (byte) 1 : (byte) 0);
        dest.writeLong(this.scope_type);
        dest.writeLong(this.copy_type);
        dest.writeString(this.source_object_id);
        dest.writeString(this.source_object_alias);
        dest.writeLong(this.forbid_word);
        dest.writeLong(this.login_type);
        // The flags are passed on so the nested PlayParams is written under the same conditions as
        // this object.
        dest.writeParcelable(this.playParams, flags);
    }

}
