/*
 * Describes one live broadcast as returned by the server: Jackson fills the fields from snake_case
 * keys and skips unknown ones, and getters expose them. Some getters derive values: a friendly
 * begin time, a banner download URL, the duration in seconds, and flag checks on broadcast_status,
 * if_video and if_guest. Setters let callers change the name, banner, summary, presenter, catalog
 * and flags, and two isEqual overloads compare those editable fields against an edit request or
 * against another Broadcast. clone returns the result of super.clone.
 */
package com.nd.sdp.livepush.core.mlivepush.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torsavio.smartbaseutils.utils.TimeUtils;
import com.torsavio.smartbaseutils.utils.coder.MD5;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.MarsNetEntity;
import com.nd.sdp.livepush.core.liveinfo.dao.req.EditBroadcastInfoReq;
import com.nd.smartcan.content.CsManager;

import java.text.ParseException;
import java.util.List;

/**
 * 直播信息实体
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Broadcast extends MarsNetEntity implements Cloneable {

    // 直播ID
    @JsonProperty("bid")
    private String bid;

    /**
     * 优酷视频id
     */
    @JsonProperty("sid")
    private String sid;

    /**
     * 课程id
     */
    @JsonProperty("object_id")
    private String object_id;



    // 发布者ID
    @JsonProperty("owner_id")
    private String owner_id;


    // 直播查看方式
    @JsonProperty("scope_type")
    private long scope_type;

    // 直播名称
    @JsonProperty("name")
    private String name;

    // 直播开始时间		yyyy-mm-dd HH:mm:ss
    @JsonProperty("begin_time")
    private String begin_time;

    // 直径图片ID
    @JsonProperty("banner_id")
    private String banner_id;


    // 选课群ID
    @JsonProperty("gid")
    private String gid;

    // 创建时间		yyyy-mm-dd HH:mm:ss
    @JsonProperty("create_time")
    private String create_time;

    // 登录方式		0＝扫码登录，1＝用id密码登录
    @JsonProperty("login_type")
    private long login_type;

    // 直播状态
    @JsonProperty("broadcast_status")
    private long broadcast_status;

    // 所属目录 id
    @JsonProperty("catalog_id")
    private long catalog_id;

    // 直播等级		0=普通，1=存疑
    @JsonProperty("level")
    private long level;

    // 直播存疑理由（为空时说明直播未被存疑）
    @JsonProperty("official")
    private String official;

    // 存疑理由url
    @JsonProperty("official_url")
    private String official_url;

    // 是否存回放		0＝不存，1＝存回放
    @JsonProperty("if_video")
    private long if_video;

    // 是否允许游客观看		0＝不允许，1＝允许游客观看
    @JsonProperty("if_guest")
    private long if_guest;

    // 是否添加水印		0=不加，1=加水印
    @JsonProperty("if_watermark")
    private long if_watermark;

    // 游客禁言时间，单位分钟
    @JsonProperty("watch_limit")
    private long watch_limit;

    // 课程时间
    @JsonProperty("slot_time")
    private long slot_time;

    // 收藏ref id		alias
    @JsonProperty("copy_type")
    private long copy_type;

    // 收藏ref id	id
    @JsonProperty("source_object_id")
    private String source_object_id;

    // 收藏ref id	alias
    @JsonProperty("source_object_alias")
    private String source_object_alias;

    // 0=中国视频号，1=优酷
    @JsonProperty("plat")
    private long plat;

    // 实际消息人数
    @JsonProperty("peak")
    private long peak;

    // 观看人次
    @JsonProperty("num")
    private long num;

    // 直播时长		单位：分钟
    @JsonProperty("duration")
    private long duration;

    // 主演
    @JsonProperty("presenter")
    private String presenter;

    // 概述		多行描述
    @JsonProperty("summary")
    private String summary;

    // 前排嘉宾
    @JsonProperty("sponsor")
    private List<SponsorBean> sponsor;

    /**
     * login_type = 1 ,且login_type包含四跟职业 (注意：0=数字校园 1=课堂交互 2=直播后台 3=应用中心 4=个人中心 5=云学习空间 6=数庭场景 7=教师 8=学生)
     * watch_type包含0和8 ABDROID和IOS开放
     */
    @JsonProperty("watch_type")
    private List<Integer> watch_type;

    public Broadcast() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * login_type is compared by the isEqual overload that takes an EditBroadcastInfoReq, but not
     * by the one that takes a Broadcast.
     */
    public long getLogin_type() {
        return login_type;
    }

    public void setLogin_type(long login_type) {
        this.login_type = login_type;
    }

    public long getPlat() {
        return plat;
    }

    public void setPlat(long plat) {
        this.plat = plat;
    }

    /**
     * 直播类型
     * 0 表示该直播是老师直播类型 ；
     * 1 表示该直播类型是任何人
     */
    public long getScope_type() {
        return scope_type;
    }

    public void setScope_type(long scope_type) {
        this.scope_type = scope_type;
    }

    public String getBid() {
        return bid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getObject_id() {
        return object_id;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public String getName() {
        return name;
    }

    public String getBegin_time() {
        return begin_time;
    }

    /**
     * Passes the raw begin_time string to TimeUtils.getAppFriendlyDate; a ParseException thrown by
     * it reaches the caller.
     */
    public String getFriendlyBeginTime() throws ParseException {
        return TimeUtils.getAppFriendlyDate(begin_time);
    }

    public String getBanner_id() {
        return banner_id;
    }

    public long getNum() {
        return num;
    }

    public String getBanner_url() {
        // Builds the banner URL from banner_id through CsManager on every call; the result is not
        // cached.
        return CsManager.getDownCsUrlByRangeDen(getBanner_id());
    }

    /**
     * Returns the raw string from the preview key as stored, without splitting it into separate
     * IDs.
     */
    public String getPreview() {
        return preview;
    }

    // 剧照ID数组
    @JsonProperty("preview")
    private String preview;

    public String getSummary() {
        return summary;
    }

    public String getGid() {
        return gid;
    }

    public String getCreate_time() {
        return create_time;
    }

    public long getLevel() {
        return level;
    }

    public String getOfficial() {
        return official;
    }

    public String getOfficial_url() {
        return official_url;
    }

    public long getBroadcast_status() {
        return broadcast_status;
    }

    /**
     * 直播信息是否可修改
     */
    public boolean isInfoEditable() {
        // Only status 1 blocks editing; every other value, including 0 for an object that was
        // never filled, counts as editable.
        return broadcast_status != 1;
    }

    public long getIf_video() {
        return if_video;
    }


    @JsonIgnore
    public boolean isVideoOpen() {
        // Recording counts as on for an if_video of 1 or 3, and values such as 0, 2 or 4 count as
        // off. @JsonIgnore keeps this derived flag out of serialized JSON.
        return (if_video == 1 || if_video == 3) ? true : false;
    }

    /**
     * Applies the same rule as isVideoOpen to a passed value and needs no instance:
     * judgeVideoOpen(3) is true and judgeVideoOpen(2) is false.
     */
    public static boolean judgeVideoOpen(long iv) {
        return (iv == 1 || iv == 3) ? true : false;
    }

    /**
     * 该直播是否可以修改录播开关设置
     */
    public boolean isVideoCanModify() {
        // The switch can be changed only while if_video is 0 or 1. For 3 the video counts as open
        // but the switch cannot be changed, so isVideoOpen and this method give different answers
        // for that value.
        return (if_video == 0 || if_video == 1) ? true : false;
    }

    public long getIf_watermark() {
        return if_watermark;
    }

    public long getStar() {
        return star;
    }

    public long getAnchor_type() {
        return anchor_type;
    }

    public String getPresenter() {
        return presenter;
    }

    /**
     * Example: a stored 90 returns 5400. The field itself stays in minutes, so calling the method
     * again does not multiply the value a second time.
     */
    public long getDuration() {
        // 后台返回分钟，转换为秒
        return duration * 60;
    }

    public long getCatalog_id() {
        return catalog_id;
    }

    /**
     * Returns the stored list reference, not a copy, so changes made by the caller show up in this
     * object; the value is null when the key was absent.
     */
    public List<SponsorBean> getSponsor() {
        return sponsor;
    }

    /**
     * Also returns the stored list itself, or null when the watch_type key was absent.
     */
    public List<Integer> getWatch_type() {
        return watch_type;
    }

    public boolean isActivate() {
        // Only status 5 counts as activated; every other status returns false.
        return broadcast_status == 5;
    }

    public boolean isValid() {
        // Valid means gid is neither null nor empty, as TextUtils.isEmpty decides; no other field
        // is checked.
        return !TextUtils.isEmpty(gid);
    }

    public void setName(final String newName) {
        name = newName;
    }



    public void setBanner_id(final String bannerId) {
        banner_id = bannerId;
    }



    public void setSummary(final String summary) {
        this.summary = summary;
    }





    public void setIf_video(long if_video) {
        this.if_video = if_video;
    }

    public void setUsIfVideo(long if_video) {
        // Values 3 and 4 are ignored and leave if_video unchanged, and anything else goes through
        // setIf_video. Example: setUsIfVideo(1) stores 1, while setUsIfVideo(3) keeps the previous
        // value.
        if (if_video == 3 || if_video == 4) {
            return;
        }

        setIf_video(if_video);
    }




    public void setPresenter(final String setPresenter) {
        presenter = setPresenter;
    }


    public void setCatalog_id(long catalog_id) {
        this.catalog_id = catalog_id;
    }



    public void setIf_guest(long if_guest) {
        this.if_guest = if_guest;
    }

    /**
     * star has no setter: Jackson writes it directly through the annotated private field, and
     * getStar reads it.
     */
    @JsonProperty("star")
    private long star;

    // 0=未直播 1=普通 2=密码 3=水印 4=停止视频
    @JsonProperty("anchor_type")
    private long anchor_type;


    public long getIf_guest() {
        return if_guest;
    }

    public long getPeak() {
        return peak;
    }


    @JsonIgnore
    public boolean isGuestCanWatch() {
        // Guests may watch only when if_guest is exactly 1; 0 or any other value returns false.
        // @JsonIgnore keeps the flag out of serialized JSON.
        return (if_guest == 1) ? true : false;
    }

    public long getWatch_limit() {
        return watch_limit;
    }

    /**
     * Stores the value as given, in minutes according to the field comment; unlike getDuration, no
     * unit conversion is applied.
     */
    public void setWatch_limit(long watchLimit) {
        watch_limit = watchLimit;
    }

    public long getSlot_time() {
        return slot_time;
    }

    /**
     * Model for one entry of the sponsor list: it reads id and url, binding id to a String, and
     * ignores any other keys.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SponsorBean extends MarsNetEntity {
        /**
         * id : 0
         * url : string
         */

        @JsonProperty("id")
        private String id;

        @JsonProperty("url")
        private String url;

        public SponsorBean() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }


    }

    public void setSlot_time(long slot_time) {
        this.slot_time = slot_time;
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

    /**
     * Compares the editable fields with && in a fixed order and stops at the first mismatch, so
     * the MD5 computation runs only when every earlier field already matches.
     */
    public boolean isEqual(EditBroadcastInfoReq anotherReq) {

        if (anotherReq == null) {
            return true;
        }

        // This object's summary, banner_id, name and presenter may be null; null matches only
        // null. This overload also compares login_type and requires the request
        // password to equal the MD5 string computed from empty input.
        return TextUtils.equals(getSummary(), anotherReq.getSummary()) &&
                TextUtils.equals(getBanner_id(), anotherReq.getBanner_id()) &&

                TextUtils.equals(getName(), anotherReq.getName()) &&
                TextUtils.equals(getPresenter(), anotherReq.getPresenter()) &&
                anotherReq.getCatalog_id() == getCatalog_id() &&
                anotherReq.getIf_guest() == getIf_guest() &&
                anotherReq.getIf_video() == getIf_video() &&
                anotherReq.getLogin_type() == getLogin_type() &&
                MD5.getMD5Str32("".getBytes()).equals(anotherReq.getPassword());
    }

    /**
     * Compares the same fields as the request overload but leaves out login_type and the password
     * check, and a null argument returns false. bid, gid and status are not compared, so two
     * different broadcasts with identical editable fields count as equal here.
     */
    public boolean isEqual(Broadcast anotherReq) {

        if (anotherReq == null) {
            return false;
        }

        return TextUtils.equals(getSummary(), anotherReq.getSummary()) &&
                TextUtils.equals(getBanner_id(), anotherReq.getBanner_id()) &&
                TextUtils.equals(getName(), anotherReq.getName()) &&
                TextUtils.equals(getPresenter(), anotherReq.getPresenter()) &&
                anotherReq.getCatalog_id() == getCatalog_id() &&
                anotherReq.getIf_guest() == getIf_guest() &&
                anotherReq.getIf_video() == getIf_video();
    }




    /**
     * Copies nothing beyond what super.clone produces, so this method does not duplicate the
     * sponsor and watch_type lists.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = (Broadcast) super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }
}
