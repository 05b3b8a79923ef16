/*
 * Maps one row of the alarm table through ORMLite, where each annotated field is one column. Rows
 * are read and written through AlarmDatabaseHelper.getAlarmDao, whose Long key type matches the
 * generated id.
 */
package com.nd.android.im.remind.sdk.basicService.dao.db.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A received alarm (event) as kept in the user's alarm database: its keys, status and times, and the
 * whole alarm bean as JSON.
 */
@DatabaseTable(tableName = "alarm")
public class AlarmEntity {
    /**
     * Filled in by the database when the row is created through the DAO; a new entity holds 0
     * until then.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private long mId;
    /**
     * Indexed for lookups by event ID but not declared unique, so nothing in this class stops two
     * rows from sharing an event ID.
     */
    @DatabaseField(columnName = "event_id", index = true)
    private String mEventID;
    @DatabaseField(columnName = "remind_id")
    private String mRemindID;
    /**
     * Queries built on this table must use the column names given here, such as biz_code or
     * remind_time, not the Java field names.
     */
    @DatabaseField(columnName = "biz_code")
    private String mBizCode;
    @DatabaseField(columnName = "status")
    private String mStatus;
    @DatabaseField(columnName = "remind_time")
    private long mRemindTime;
    @DatabaseField(columnName = "remind_delay")
    private long mRemindDelay;
    @DatabaseField(columnName = "data")
    private String mData;

    public long getId() {
        return mId;
    }

    public void setId(long pId) {
        mId = pId;
    }

    public String getEventID() {
        return mEventID;
    }

    public void setEventID(String pEventID) {
        mEventID = pEventID;
    }

    public String getRemindID() {
        return mRemindID;
    }

    public void setRemindID(String pRemindID) {
        mRemindID = pRemindID;
    }

    public String getBizCode() {
        return mBizCode;
    }

    public void setBizCode(String pBizCode) {
        mBizCode = pBizCode;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String pStatus) {
        mStatus = pStatus;
    }

    public long getRemindTime() {
        return mRemindTime;
    }

    public void setRemindTime(long pRemindTime) {
        mRemindTime = pRemindTime;
    }

    public long getRemindDelay() {
        return mRemindDelay;
    }

    public void setRemindDelay(long pRemindDelay) {
        mRemindDelay = pRemindDelay;
    }

    public String getData() {
        return mData;
    }

    public void setData(String pData) {
        mData = pData;
    }
}
