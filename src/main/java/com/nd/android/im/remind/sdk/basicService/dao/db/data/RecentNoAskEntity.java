/*
 * Maps one row of the recent_no_ask table through ORMLite, reached through
 * AlarmDatabaseHelper.getRecentNoAskDao with the generated long id as key. The business code, user
 * ID and user type match the three arguments that IAlarmDbService's getRecent and deleteRecent
 * take.
 */
package com.nd.android.im.remind.sdk.basicService.dao.db.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A user that was recently let through (black/white list "don't ask again"): business, user, kind
 * of list and when it was added.
 */
@DatabaseTable(tableName = "recent_no_ask")
public class RecentNoAskEntity {
    @DatabaseField(generatedId = true, columnName = "id")
    private long mId;
    @DatabaseField(columnName = "biz_code")
    private String mBizCode;
    /**
     * A boxed Long, unlike the other numeric fields, so this column may hold null.
     */
    @DatabaseField(columnName = "uid")
    private Long mUserID;
    @DatabaseField(columnName = "user_type")
    private String mUserType;
    /**
     * A plain long set by whoever saves the row, like the pTime argument of saveOrUpateRecent.
     */
    @DatabaseField(columnName = "add_time")
    private long mAddTime;

    public long getId() {
        return mId;
    }

    public void setId(long pId) {
        mId = pId;
    }

    public String getBizCode() {
        return mBizCode;
    }

    public void setBizCode(String pBizCode) {
        mBizCode = pBizCode;
    }

    public Long getUserID() {
        return mUserID;
    }

    public void setUserID(Long pUserID) {
        mUserID = pUserID;
    }

    public String getUserType() {
        return mUserType;
    }

    public void setUserType(String pUserType) {
        mUserType = pUserType;
    }

    public long getAddTime() {
        return mAddTime;
    }

    public void setAddTime(long pAddTime) {
        mAddTime = pAddTime;
    }
}
