/*
 * Maps one row of the remind table through ORMLite, reached through
 * AlarmDatabaseHelper.getRemindDao with the generated long id as key. remind_id is the indexed
 * column for lookups by reminder ID.
 */
package com.nd.android.im.remind.sdk.basicService.dao.db.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A reminder as kept in the user's alarm database: its keys, sender, receiver, whether it sticks to
 * the server's time (local reminders), and the whole reminder bean as JSON.
 */
@DatabaseTable(tableName = "remind")
public class RemindEntity {
    /**
     * Set by the database on create; this is separate from the server's reminder ID held in
     * mRemindID.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private long mId;
    /**
     * Indexed but not declared unique, so keeping one row per reminder ID depends on the code that
     * saves rows.
     */
    @DatabaseField(columnName = "remind_id", index = true)
    private String mRemindID;
    @DatabaseField(columnName = "biz_code")
    private String mBizCode;
    /**
     * sender and receiver are long values, the same type as the pSender and pRecver arguments of
     * IRemindDbService's paged queries.
     */
    @DatabaseField(columnName = "sender")
    private long mSender;
    @DatabaseField(columnName = "receiver")
    private long mReceiver;
    @DatabaseField(columnName = "create_time")
    private long mCreateTime;
    @DatabaseField(columnName = "stick_type")
    private int mStickType;
    /**
     * The JSON holds the full reminder, so the other columns repeat parts of it for querying and
     * must be kept in step whenever it changes.
     */
    @DatabaseField(columnName = "data")
    private String mData;

    public long getId() {
        return mId;
    }

    public void setId(long pId) {
        mId = pId;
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

    public long getSender() {
        return mSender;
    }

    public void setSender(long pSender) {
        mSender = pSender;
    }

    public long getReceiver() {
        return mReceiver;
    }

    public void setReceiver(long pReceiver) {
        mReceiver = pReceiver;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(long pCreateTime) {
        mCreateTime = pCreateTime;
    }

    public int getStickType() {
        return mStickType;
    }

    public void setStickType(int pStickType) {
        mStickType = pStickType;
    }

    public String getData() {
        return mData;
    }

    public void setData(String pData) {
        mData = pData;
    }
}
