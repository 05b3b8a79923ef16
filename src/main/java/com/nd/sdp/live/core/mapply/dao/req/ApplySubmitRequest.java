/*
 * Holds the fields of a new apply form and serializes to the JSON body that ApplySubmitDao posts.
 * Picked images are kept as ImageEntity objects that stay out of the JSON; setImage() copies their
 * dentry ids into the serialized image list. The begin time is built from a Calendar as an ISO
 * 8601 string with milliseconds and a colon-free zone offset, and an empty object id falls back to
 * OrgNetTransform.
 */
package com.nd.sdp.live.core.mapply.dao.req;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.util.ISO8601Utils;
import com.nd.sdp.live.core.base.dao.OrgNetTransform;
import com.nd.sdp.live.impl.base.uploadbar.ImageEntity;
import com.nd.sdp.live.impl.mapply.adapter.ApplyRemindTimeData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class ApplySubmitRequest implements Serializable {

    @JsonProperty("name")
    private String name;
    @JsonProperty("summary")
    private String summary;
    @JsonProperty("duration")
    private long duration;

    @JsonProperty("image")
    private List<String> image;

    @JsonIgnore
    private List<ImageEntity> imageArray;

    @JsonProperty("anchor_type")
    private long anchor_type;

    @JsonProperty("watch_limit")
    private long watch_limit;

    @JsonProperty("slot_time")
    private long slot_time;

    @JsonProperty("remind_type")
    private String remind_type;

    @JsonProperty("remind_time")
    private String remind_time;

    @JsonProperty("remind_users")
    private List<String> remind_users;

    /**
     * Precondition: imageArray is non-null. A fresh list is built on each call, one dentry id per
     * entity in the same order, so earlier contents of image are dropped.
     */
    public void setImage() {
        image = new ArrayList<>();
        for (ImageEntity entity:imageArray) {
            image.add(entity.getDentryId());
        }
    }

    public String getName() {
        return name == null?"":name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary == null?"":summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    @JsonProperty("owner_id")
    private String owner_id;

    @JsonProperty("begin_time")
    private String begin_time;

    @JsonProperty("object_id")
    private String object_id;

    @JsonProperty("node_id")
    private List<Long> node_id;

    @JsonProperty("scope_type")
    private long scope_type;

    /**
     * Kept out of the JSON body; getAuditReson reads it with null mapped to an empty string,
     * getAuditReason returns it raw.
     */
    @JsonIgnore
    private String auditReason;


    @JsonIgnore
    protected Calendar beginCalendar;


    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public void setImageArray(List<ImageEntity> imageArray) {
        this.imageArray = imageArray;
    }

    public List<ImageEntity> getImageArray() {
        return imageArray;
    }

    public ApplySubmitRequest(){

    }

    public String getAuditReson() {
        return auditReason == null?"":auditReason;
    }

    public String getBegin_time() {
        return begin_time == null?"":begin_time;
    }

    public Calendar getBeginCalendar() {
        return beginCalendar;
    }

    // Turns a "+hh:mm" zone offset into "+hhmm"
    private String adjustISO8601(String jsonDate){
        // The offset's colon sits third from the end, so s1 keeps everything before it and s2 the
        // two minute digits: a suffix of +08:00 becomes +0800. A Z suffix after the milliseconds
        // leaves a digit in that place, so the string comes back unchanged.
        if (jsonDate.charAt(jsonDate.length() - 3) == ':') {
            String s1 = jsonDate.substring(0, jsonDate.length() - 3);
            String s2 = jsonDate.substring(jsonDate.length() - 2, jsonDate.length());
            return s1 + s2;
        }
        return jsonDate;
    }


    /**
     * Formats with milliseconds in the default time zone. It writes only while begin_time is still
     * empty, so the first non-null calendar wins and later calls are ignored; a null calendar does
     * nothing.
     */
    public void setBegin_time(Calendar calendar){
        if (calendar != null && TextUtils.isEmpty(begin_time)) {
            String time = ISO8601Utils.format(calendar.getTime(),true,TimeZone.getDefault());
            time = adjustISO8601(time);
            this.begin_time = time;
        }
    }

    /**
     * Because setBegin_time skips once a time is stored, calling this again updates beginCalendar
     * but leaves the JSON begin time as it was.
     */
    public void setBeginCalendar(Calendar beginCalendar) {
        setBegin_time(beginCalendar);
        this.beginCalendar = beginCalendar;
    }

    public void setAuditReson(String auditReson) {
        this.auditReason = auditReson;
    }

    public void setAnchor_type(long anchor_type) {
        this.anchor_type = anchor_type;
    }

    public String getRemind_type() {
        return remind_type;
    }

    public String getRemind_time() {
        return remind_time;
    }

    public List<String> getRemind_users() {
        return remind_users;
    }

    public void setRemind_type(String remind_type) {
        this.remind_type = remind_type;
    }

    public void setRemind_time(String remind_time) {
        this.remind_time = remind_time;
    }

    /**
     * A null choice is sent as the NONE type with a remind time of 0; otherwise the type text and
     * the value, as a decimal string, come from the chosen entry.
     */
    public void setRemindMsg(ApplyRemindTimeData applyRemindTimeData) {
        if (applyRemindTimeData == null) {
            remind_type = ApplyRemindTimeData.RemindTimeType.NONE.getValue();
            remind_time = String.valueOf(0);
        } else {
            remind_type = applyRemindTimeData.getType();
            remind_time = String.valueOf(applyRemindTimeData.getValue());
        }
    }

    public void setRemind_users(List<String> remind_users) {
        this.remind_users = remind_users;
    }


    /**
     * Stores the string as given, with no formatting or colon removal, replacing any earlier
     * value; a non-empty value here also stops later Calendar setters from changing begin_time.
     */
    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public String getObject_id() {
        // Fills an empty id from OrgNetTransform and keeps it in the field, so this getter has a
        // side effect and later reads return the stored value.
        if (TextUtils.isEmpty(object_id)) {
            object_id = OrgNetTransform.getObjectId();
        }


        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public String getAuditReason() {
        return auditReason;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }

    public long getAnchor_type() {
        return anchor_type;
    }

    public long getWatch_limit() {
        return watch_limit;
    }

    public void setWatch_limit(long watch_limit) {
        this.watch_limit = watch_limit;
    }

    public long getSlot_time() {
        return slot_time;
    }

    public void setSlot_time(long slot_time) {
        this.slot_time = slot_time;
    }

    public List<Long> getNode_id() {
        return node_id;
    }

    public void setNode_id(List<Long> node_id) {
        this.node_id = node_id;
    }

    public long getScope_type() {
        return scope_type;
    }

    public void setScope_type(long scope_type) {
        this.scope_type = scope_type;
    }
}
