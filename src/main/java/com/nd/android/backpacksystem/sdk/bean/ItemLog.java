/*
 * Models one backpack log record that Jackson reads from snake_case JSON keys, ignoring unknown
 * keys. Besides plain accessors it orders records by descending log id and treats two records as
 * equal when their class and log id match, so equals, hashCode and compareTo all key on logId.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 背包系统物品记录
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemLog implements ItemTypeIdentifiable, Comparable<ItemLog> {
    @JsonProperty("log_id")
    private int logId;

    @JsonProperty("source_sys_id")
    private String mSourceSysId;

    /**
     * Holds an int source system id that has no JSON key. Only the int overloads of setSourceSysId
     * and getSourceSysId touch it, while the JSON value goes to mSourceSysId.
     */
    @Deprecated
    private int sourceSysId;

    @JsonProperty("source_uid")
    private long sourceUid;

    @JsonProperty("target_uid")
    private long targetUid;

    @JsonProperty("item_id")
    private int itemId;

    @JsonProperty("amount")
    private int amount;

    @JsonProperty("note")
    private String note;

    @JsonProperty("uid")
    private String uid;

    @JsonProperty("log_type")
    private int logType;

    @JsonProperty("text_message")
    private String textMessage;

    @JsonProperty("voice_message")
    private String voiceMessage;

    @JsonProperty("item_type_id")
    private int itemTypeId;

    /**
     * Boxed, so it stays null when the JSON omits log_time.
     */
    @JsonProperty("log_time")
    private Long logTime;
    /** Electronic tickets: the ticket's code, when it becomes valid and when it expires. */
    @JsonProperty("code")
    private String code;
    @JsonProperty("begin_time")
    private Long beginTime;
    /**
     * Primitive, unlike beginTime, so a missing expire_time reads as 0 rather than null.
     */
    @JsonProperty("expire_time")
    private long expiredTime;
    private String fromUserName;

    /**
     * Sets the String id mapped from source_sys_id. Read it back with getSSourceSysId, not
     * getSourceSysId, which returns the separate int field.
     */
    public void setSourceSysId(String sourceSysId){
        mSourceSysId = sourceSysId;
    }

    public String getSSourceSysId(){
        return mSourceSysId;
    }

	public String getFromUserName() {
		return fromUserName;
	}

	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}

	public ItemLog(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
    }

	public int getLogId() {
		return logId;
	}

	public void setLogId(int logId) {
		this.logId = logId;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public int getLogType() {
		return logType;
	}

	public void setLogType(int logType) {
		this.logType = logType;
	}

	public String getTextMessage() {
		return textMessage;
	}

	public void setTextMessage(String textMessage) {
		this.textMessage = textMessage;
	}
	
	public String getVoiceMessage() {
		return voiceMessage;
	}

	public void setVoiceMessage(String voiceMessage) {
		this.voiceMessage = voiceMessage;
	}

	public int getSourceSysId() {
		return sourceSysId;
	}
	
	public void setSourceSysId(int sourceSysId) {
		this.sourceSysId = sourceSysId;
	}

	public long getSourceUid() {
		return sourceUid;
	}

	public void setSourceUid(long sourceUid) {
		this.sourceUid = sourceUid;
	}

	public long getTargetUid() {
		return targetUid;
	}

	public void setTargetUid(long targetUid) {
		this.targetUid = targetUid;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getCode() {
		return code;
	}

	public Long getBeginTime() {
		return beginTime;
	}

	public long getExpiredTime() {
		return expiredTime;
	}

	public Long getLogTime() {
		return logTime;
	}

	public void setLogTime(Long logTime) {
		this.logTime = logTime;
	}

	@Override
	public int compareTo(ItemLog another) {
		// Returns 1 when another is null. Otherwise larger log ids come first: log ids 5 and 3
		// give 5 - 3 = 2 > 0, so the result is -1 and 5 sorts ahead of 3.
		int ret = 1;
		if(null != another){
			if(getLogId() - another.getLogId() > 0){
				ret = -1;
			}else if(getLogId() - another.getLogId() < 0){
				ret = 1;
			}else{
				ret = 0;
			}
		}
		return ret;
	}

	@Override
	public boolean equals(Object o) {
		// Uses getClass equality, so a subclass instance never equals an ItemLog, even with the
		// same logId.
		return null != o && o.getClass() == this.getClass() && logId == ((ItemLog)o).logId;
	}

	@Override
	public int hashCode() {
		// Hash on logId, so logs that are equal by logId hash the same in HashSet or HashMap.
		return logId;
	}

	@Override
	public int getItemTypeId() {
		return itemTypeId;
	}

	public void setItemTypeId(int itemTypeId) {
		this.itemTypeId = itemTypeId;
	}

}
