package com.nd.android.backpacksystem.sdk.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One flower record kept in the local flower database: fromUid sent mount flowers to toUid. For a
 * record received by the user, status 0 means it is still to be given back (rebated) and 1 that it
 * was; failed 1 marks a send that did not go through. level is the rebate tab the record belongs to,
 * birth 1 a record sent on the receiver's birthday.
 */
@DatabaseTable(tableName = "send_flower_data")
public class SendFlowerData {
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_FROM_UID = "from_uid";
    public static final String COLUMN_TO_UID = "to_uid";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_FAILED = "failed";
    public static final String COLUMN_LEVEL = "level";
    public static final String COLUMN_BIRTH = "birth";
    public static final String COLUMN_TIME = "time";

    @DatabaseField(columnName = COLUMN_ID, id = true)
    private String id;
    @DatabaseField(columnName = COLUMN_FROM_UID, index = true)
    private String fromUid;
    @DatabaseField(columnName = COLUMN_TO_UID, index = true)
    private String toUid;
    @DatabaseField(columnName = "mount")
    private int mount;
    @DatabaseField(columnName = COLUMN_STATUS)
    private int status;
    @DatabaseField(columnName = COLUMN_FAILED)
    private int failed;
    @DatabaseField(columnName = COLUMN_LEVEL)
    private int level;
    @DatabaseField(columnName = COLUMN_BIRTH)
    private int birth;
    @DatabaseField(columnName = COLUMN_TIME)
    private long time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFromUid() {
        return fromUid;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public int getMount() {
        return mount;
    }

    public void setMount(int mount) {
        this.mount = mount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFailed() {
        return failed;
    }

    public void setFailed(int failed) {
        this.failed = failed;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getBirth() {
        return birth;
    }

    public void setBirth(int birth) {
        this.birth = birth;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
