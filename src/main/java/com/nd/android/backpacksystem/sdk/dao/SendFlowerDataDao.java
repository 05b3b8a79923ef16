package com.nd.android.backpacksystem.sdk.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.nd.android.backpacksystem.sdk.bean.SendFlowerData;
import com.nd.android.backpacksystem.sdk.bean.SendFlowerPostData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The flower records of the local flower database: the flowers a user received and may give back
 * (rebate), by level; their status is set when they are given back and reverted when that fails.
 */
public final class SendFlowerDataDao {

    private static final SendFlowerDataDao INSTANCE = new SendFlowerDataDao();

    private SendFlowerDataDao() {
    }

    public static SendFlowerDataDao getInstance() {
        return INSTANCE;
    }

    private Dao<SendFlowerData, String> dao() throws SQLException {
        return FlowerDatabaseHelper.getInstance().getSendFlowerDataDao();
    }

    /** The records of the level that userId received and has not given back yet, newest first. */
    public List<SendFlowerData> getRebateFlowerData(String userId, long offset, long limit, int level)
            throws SQLException {
        return dao().queryBuilder().orderBy(SendFlowerData.COLUMN_TIME, false).offset(offset).limit(limit)
                .where().eq(SendFlowerData.COLUMN_TO_UID, new SelectArg(userId))
                .and().eq(SendFlowerData.COLUMN_LEVEL, new SelectArg(level))
                .and().eq(SendFlowerData.COLUMN_STATUS, new SelectArg(0))
                .and().eq(SendFlowerData.COLUMN_FAILED, new SelectArg(0)).query();
    }

    /** Saves the records, replacing those of the same id. */
    public void insertOrUpdateList(final List<SendFlowerData> list) throws SQLException {
        final Dao<SendFlowerData, String> dao = dao();
        try {
            dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (SendFlowerData data : list) {
                        if (data != null) {
                            dao.createOrUpdate(data);
                        }
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            throw e;
        } catch (Exception e) {
            throw new SQLException(e);
        }
    }

    /** Deletes the records the user sent or received. */
    public void deleteOneUserFlowerData(String userId) throws SQLException {
        DeleteBuilder<SendFlowerData, String> builder = dao().deleteBuilder();
        builder.where().eq(SendFlowerData.COLUMN_TO_UID, new SelectArg(userId))
                .or().eq(SendFlowerData.COLUMN_FROM_UID, new SelectArg(userId));
        builder.delete();
    }

    /** Marks the records of each send as given back (status 1). */
    public void updateRebateStatus(List<SendFlowerPostData> list) throws SQLException {
        for (SendFlowerPostData postData : list) {
            setStatus(postData, 1);
        }
    }

    /** Sets the records of a send that failed back to "still to give back" (status 0). */
    public void revertRebateData(SendFlowerPostData postData) throws SQLException {
        setStatus(postData, 0);
    }

    /** Writes the record's birthday mark; answers the number of records changed. */
    public int updateBirth(SendFlowerData data) throws SQLException {
        UpdateBuilder<SendFlowerData, String> builder = dao().updateBuilder();
        builder.updateColumnValue(SendFlowerData.COLUMN_BIRTH, new SelectArg(data.getBirth()));
        builder.where().eq(SendFlowerData.COLUMN_ID, new SelectArg(data.getId()));
        return builder.update();
    }

    private void setStatus(SendFlowerPostData postData, int status) throws SQLException {
        if (postData == null || postData.getRebateDataIds() == null || postData.getRebateDataIds().isEmpty()) {
            return;
        }
        UpdateBuilder<SendFlowerData, String> builder = dao().updateBuilder();
        builder.updateColumnValue(SendFlowerData.COLUMN_STATUS, new SelectArg(status));
        List<SelectArg> ids = new ArrayList<>();
        for (String id : postData.getRebateDataIds()) {
            ids.add(new SelectArg(id));
        }
        builder.where().in(SendFlowerData.COLUMN_ID, ids);
        builder.update();
    }
}
