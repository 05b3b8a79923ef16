package com.nd.android.backpacksystem.sdk.dao;

import com.j256.ormlite.stmt.SelectArg;
import com.nd.android.backpacksystem.sdk.bean.FlowerSendStatus;

import java.sql.SQLException;

/**
 * Reads from the local flower database whether a user has sent flowers to another user.
 */
public class FlowerSendStatusDao {

    /** The status of fromUid's flowers to toUid, or null when none is kept. */
    public FlowerSendStatus getData(long fromUid, long toUid) throws SQLException {
        return FlowerDatabaseHelper.getInstance().getFlowerSendStatusDao().queryBuilder()
                .where().eq("from_uid", new SelectArg(fromUid)).and().eq("to_uid", new SelectArg(toUid)).queryForFirst();
    }
}
