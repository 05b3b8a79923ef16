/*
 * Plain data holder for a broadcast's report: Jackson binds each snake_case key to its private
 * field, and every field has a matching getter and setter with no logic or validation. Counts and
 * most ids are long, the begin and end times stay raw strings, and income is a double. A missing
 * key leaves a numeric field at 0, or 0.0 for income, and a string field at null. The class has no
 * ignore-unknown annotation, so how extra keys are handled depends on how the ObjectMapper is
 * configured.
 */
package com.nd.sdp.livepush.core.mlivepush.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.MarsNetEntity;

/**
 * 直播报告信息对象
 */
public class BroadcastReport extends MarsNetEntity {
    /**
     * 记录id
     */
    @JsonProperty("rid")
    private long rid;
    /**
     * 直播id
     */
    @JsonProperty("bid")
    private String bid;
    /**
     * 专题id
     */
    @JsonProperty("sid")
    private String sid;
    /**
     * 对象id
     */
    @JsonProperty("object_id")
    private long object_id;
    /**
     * 直播显示模式
     */
    @JsonProperty("live_model")
    private long live_model;
    /**
     * 所有者名字
     */
    @JsonProperty("owner_name")
    private String owner_name;
    /**
     * 所有者id
     */
    @JsonProperty("owner_id")
    private String owner_id;
    /**
     * 直播开始时间
     */
    @JsonProperty("begin_time")
    private String begin_time;
    /**
     * 直播结束时间
     */
    @JsonProperty("end_time")
    private String end_time;
    /**
     * 直播持续时间
     */
    @JsonProperty("duration_time")
    private long duration_time;
    /**
     * 直播最大人数
     */
    @JsonProperty("max_num")
    private long max_num;
    /**
     * 直播总人数
     */
    @JsonProperty("total_num")
    private long total_num;
    /**
     * 直播附加人数
     */
    @JsonProperty("add_watch")
    private long add_watch;
    /**
     * 直播分享数量
     */
    @JsonProperty("share_num")
    private long share_num;
    /**
     * 直播评论人数
     */
    @JsonProperty("comment_num")
    private long comment_num;
    /**
     * 打赏总收益
     */
    @JsonProperty("income")
    private double income;

    public BroadcastReport() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * rid is numeric, unlike bid and sid, which are strings.
     */
    public long getRid() {
        return rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * object_id is a long here, while Broadcast stores its object_id as a String.
     */
    public long getObject_id() {
        return object_id;
    }

    public void setObject_id(long object_id) {
        this.object_id = object_id;
    }

    public long getLive_model() {
        return live_model;
    }

    public void setLive_model(long live_model) {
        this.live_model = live_model;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    /**
     * Returns the begin time as the raw string from the response; no parsing or format check is
     * done here.
     */
    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    /**
     * The end time is also kept as the raw response string, with no parsing or format check.
     */
    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * Returned as received, with no unit conversion, unlike Broadcast.getDuration, which
     * multiplies its minutes by 60.
     */
    public long getDuration_time() {
        return duration_time;
    }

    public void setDuration_time(long duration_time) {
        this.duration_time = duration_time;
    }

    public long getMax_num() {
        return max_num;
    }

    public void setMax_num(long max_num) {
        this.max_num = max_num;
    }

    public long getTotal_num() {
        return total_num;
    }

    public void setTotal_num(long total_num) {
        this.total_num = total_num;
    }

    public long getAdd_watch() {
        return add_watch;
    }

    public void setAdd_watch(long add_watch) {
        this.add_watch = add_watch;
    }

    public long getShare_num() {
        return share_num;
    }

    public void setShare_num(long share_num) {
        this.share_num = share_num;
    }

    public long getComment_num() {
        return comment_num;
    }

    public void setComment_num(long comment_num) {
        this.comment_num = comment_num;
    }

    /**
     * income is the only floating-point field and is returned exactly as Jackson parsed it.
     */
    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }
}
