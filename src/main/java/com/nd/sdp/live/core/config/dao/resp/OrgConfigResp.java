/*
 * Carries an organization's live-streaming configuration read from JSON by Jackson, which builds
 * it with the no-argument constructor, sets only the keys present and ignores unknown ones.
 * Callers read flags and limits through plain getters and setters. Several fields start with
 * non-zero values, so an absent key keeps a defined default. Two methods derive values:
 * returnDefaultSlotTimes replaces the slot list with a fixed three-entry set, and isOrgRegister
 * decides organization status from live_limit.
 */
package com.nd.sdp.live.core.config.dao.resp;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.config.entity.ChatRoomBean;
import com.nd.sdp.live.core.config.entity.Reward;
import com.nd.sdp.live.core.config.entity.ShareBean;
import com.nd.sdp.live.core.play.entity.SlotTimes;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取机构配置返回实体
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class OrgConfigResp extends MarsNetEntity{
    /**
     * product_type reads 0 when the key is missing, since Jackson leaves primitive fields at their
     * Java defaults.
     */
    @JsonProperty(value = "product_type")
    private long product_type;
    /**
     * Nested object that is null when the response has no chatroom key, so check it before reading
     * its history flags.
     */
    @JsonProperty(value = "chatroom")
    private ChatRoomBean chatroom;
    /**
     * Starts at 1, so a response without chatroom_status keeps the chat list on; only an explicit
     * 0 turns it off.
     */
    @JsonProperty(value = "chatroom_status")
    private long chatroom_status = 1;// 默认开启消息列表 0 不开启

    /**
     * This flag and msg_frequency keep their initial values, 0 and -1, when the response omits
     * them, because Jackson only sets the keys it finds.
     */
    @JsonProperty(value = "if_limit_msg")
    private long if_limit_msg = 0;//1：限制，0：不限制
    @JsonProperty(value = "msg_frequency")
    private long msg_frequency = -1;//消息频率，单位：条


    /*
     * 分享接口返回信息
     */
    @JsonProperty(value = "share")
    private ShareBean share;

    public OrgConfigResp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getProduct_type() {
        return product_type;
    }

    public void setProduct_type(long product_type) {
        this.product_type = product_type;
    }

    public ChatRoomBean getChatroom() {
        return chatroom;
    }

    public void setChatroom(ChatRoomBean chatroom) {
        this.chatroom = chatroom;
    }

    @JsonProperty(value = "id")
    private long id;
    @JsonProperty(value = "object_id")
    private String object_id;
    @JsonProperty(value = "object_name")
    private String object_name;

    /*
     * type数据，业务层面必须判断，为空隐藏链接
     */
    @JsonProperty(value = "type")
    private String type;
    /**
     * The per-platform link fields are plain strings, and any of them can be null when the
     * response omits it, so check each one before use.
     */
    @JsonProperty(value = "pc_url")
    private String pc_url;
    @JsonProperty(value = "ios_url")
    private String ios_url;
    @JsonProperty(value = "android_url")
    private String android_url;
    @JsonProperty(value = "pc_web_url")
    private String pc_web_url;

    @JsonProperty(value = "mobile_web_url")
    private String mobile_web_url;

    @JsonProperty(value = "status")
    private long status;
    @JsonProperty(value = "show_num")
    private long show_num;

    @JsonProperty(value = "pc_web_guest")
    private long pc_web_guest;

    @JsonProperty(value = "form_audit")
    private long form_audit;
    /**
     * Holds the auditor list as received; it is null, not an empty list, when the key is absent.
     */
    @JsonProperty(value = "form_auditors")
    private List<String> form_auditors;

    /**
     * Each Reward keeps its raw type text, and Reward.getType turns that text into a numeric code.
     */
    @JsonProperty(value = "rewards")
    private List<Reward> rewards;

    @JsonProperty(value = "live_limit")
    private long live_limit;

    /**
     * Stays null unless the response sends it or returnDefaultSlotTimes fills it.
     */
    @JsonProperty(value = "live_slot_times")
    private List<SlotTimes> live_slot_times;

    /**
     * live_watch_limit and debug_watch_limit are separate primitives, and each falls back to 0 on
     * its own.
     */
    @JsonProperty(value = "live_watch_limit")
    private long live_watch_limit;
    @JsonProperty(value = "debug_watch_limit")
    private long debug_watch_limit;
    /**
     * This is a primitive boolean, so it reads false when the key is absent.
     */
    @JsonProperty(value = "default_replay_status")
    private boolean default_replay_status;
    @JsonProperty(value = "live_model")
    private List<LiveModel> live_model;
    /**
     * if_recommend has no initializer, unlike the show flags below, so it reads 0 when absent.
     */
    @JsonProperty(value = "if_recommend")
    private long if_recommend;

    /**
     * if_show_vip and if_show_grade start at 1, so both stay on when the response leaves them out.
     */
    @JsonProperty(value = "if_show_vip")
    private long if_show_vip = 1;
    @JsonProperty(value = "if_show_grade")
    private long if_show_grade = 1;

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public long getPc_web_guest() {
        return pc_web_guest;
    }

    public void setPc_web_guest(long pc_web_guest) {
        this.pc_web_guest = pc_web_guest;
    }

    public long getId() {
        return id;
    }

    public long getShow_num() {
        return show_num;
    }

    public void setShow_num(long show_num) {
        this.show_num = show_num;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public String getObject_name() {
        return object_name;
    }

    public void setObject_name(String object_name) {
        this.object_name = object_name;
    }

    /*
        type 代表产品的接入模式， 返回值有oem mobile pc_web mobile_web，四者组合需要隐藏哪一个链接都行。不用做判断。对我们这边来说只需要个判空就可以了。
    */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPc_url() {
        return pc_url;
    }

    public void setPc_url(String pc_url) {
        this.pc_url = pc_url;
    }

    public String getIos_url() {
        return ios_url;
    }

    public void setIos_url(String ios_url) {
        this.ios_url = ios_url;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }

    public String getPc_web_url() {
        return pc_web_url;
    }

    public void setPc_web_url(String pc_web_url) {
        this.pc_web_url = pc_web_url;
    }

    public String getMobile_web_url() {
        return mobile_web_url;
    }

    public void setMobile_web_url(String mobile_web_url) {
        this.mobile_web_url = mobile_web_url;
    }

    public List<String> getForm_auditors() {
        return form_auditors;
    }

    public void setForm_auditors(List<String> form_auditors) {
        this.form_auditors = form_auditors;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public long getForm_audit() {
        return form_audit;
    }

    public void setForm_audit(long form_audit) {
        this.form_audit = form_audit;
    }

    public List<Reward> getRewards() {
        return rewards;
    }

    public void setRewards(List<Reward> rewards) {
        this.rewards = rewards;
    }

    public long getLive_limit() {
        return live_limit;
    }

    public void setLive_limit(long live_limit) {
        this.live_limit = live_limit;
    }

    public List<SlotTimes> getLive_slot_times() {
        return live_slot_times;
    }

    public void setLive_slot_times(List<SlotTimes> live_slot_times) {
        this.live_slot_times = live_slot_times;
    }

    public long getLive_watch_limit() {
        return live_watch_limit;
    }

    public void setLive_watch_limit(long live_watch_limit) {
        this.live_watch_limit = live_watch_limit;
    }

    public long getDebug_watch_limit() {
        return debug_watch_limit;
    }

    public void setDebug_watch_limit(long debug_watch_limit) {
        this.debug_watch_limit = debug_watch_limit;
    }

    public boolean isDefault_replay_status() {
        return default_replay_status;
    }

    public void setDefault_replay_status(boolean default_replay_status) {
        this.default_replay_status = default_replay_status;
    }

    public List<LiveModel> getLive_model() {
        return live_model;
    }

    public void setLive_model(List<LiveModel> live_model) {
        this.live_model = live_model;
    }

    /**
     * Discards any deserialized slots and builds three fixed ones: order 0 from 0 to 24, order 1
     * from 0 to 14, and order 2 from 10 to 24, so the second and third overlap between 10 and 14.
     * The returned list is the same one now stored in the field, so changes made by the caller
     * also change this object.
     */
    public List<SlotTimes> returnDefaultSlotTimes() {
        // The field is assigned before it is filled, so a later call to getLive_slot_times returns
        // these defaults as well.
        live_slot_times = new ArrayList<>();
        SlotTimes slotTimes = new SlotTimes();
        slotTimes.setOrder(0L);
        slotTimes.setStart(0L);
        slotTimes.setEnd(24L);
        live_slot_times.add(slotTimes);

        SlotTimes slotTimes2 = new SlotTimes();
        slotTimes2.setOrder(1L);
        slotTimes2.setStart(0L);
        slotTimes2.setEnd(14L);
        live_slot_times.add(slotTimes2);

        SlotTimes slotTimes3 = new SlotTimes();
        slotTimes3.setOrder(2L);
        slotTimes3.setStart(10L);
        slotTimes3.setEnd(24L);
        live_slot_times.add(slotTimes3);
        return live_slot_times;
    }

    /**
     * Any live_limit above zero counts as an organization; for example, 3 gives true. A value of
     * 0, which is also what an absent key leaves, gives false, and so does any negative value.
     */
    public boolean isOrgRegister() {
        return live_limit > 0;// 判定是否为机构
    }

    public long getIf_recommend() {
        return if_recommend;
    }

    public void setIf_recommend(long if_recommend) {
        this.if_recommend = if_recommend;
    }

    public long getChatroom_status() {
        return chatroom_status;
    }

    public void setChatroom_status(long chatroom_status) {
        this.chatroom_status = chatroom_status;
    }

    public long getIf_limit_msg() {
        return if_limit_msg;
    }

    public void setIf_limit_msg(long if_limit_msg) {
        this.if_limit_msg = if_limit_msg;
    }

    public long getMsg_frequency() {
        return msg_frequency;
    }

    public void setMsg_frequency(long msg_frequency) {
        this.msg_frequency = msg_frequency;
    }

    public long getIf_show_vip() {
        return if_show_vip;
    }

    public void setIf_show_vip(long if_show_vip) {
        this.if_show_vip = if_show_vip;
    }

    public long getIf_show_grade() {
        return if_show_grade;
    }

    public void setIf_show_grade(long if_show_grade) {
        this.if_show_grade = if_show_grade;
    }
}
