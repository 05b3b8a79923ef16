package com.nd.android.backpacksystem.sdk.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Whether a user has sent flowers to another user (kept in the local flower database).
 */
@DatabaseTable(tableName = "flower_send_status")
public class FlowerSendStatus {
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField(columnName = "from_uid", index = true)
    private long fromUid;
    @DatabaseField(columnName = "to_uid")
    private long toUid;
    @DatabaseField(columnName = "is_send")
    private boolean send;

    public boolean isSend() {
        return send;
    }
}
