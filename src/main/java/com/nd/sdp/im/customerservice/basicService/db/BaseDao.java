/*
 * Wraps ORMLite DAO calls for one entity type in a thread connection with auto-commit off,
 * committing on success and rolling back on SQLException. Subclasses only supply the Dao. The
 * writes rethrow the exception, while the field query prints it and returns null, so callers of
 * queryByField must handle both null and an empty list.
 */
package com.nd.sdp.im.customerservice.basicService.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.DatabaseConnection;

import java.sql.SQLException;
import java.util.List;

public abstract class BaseDao<T, S> {
    /**
     * Called at the start of each operation, and twice by queryByField; ClassDaoManager answers
     * from its map after the first call.
     */
    public abstract Dao<T, S> getDao() throws SQLException;

    /**
     * 添加一条
     */
    public int insert(T t) throws SQLException {
        // Returns the number of rows created; on SQLException the transaction is rolled back
        // and the exception is rethrown.
        int result;
        Dao<T, S> dao = getDao();
        DatabaseConnection connection = null;
        try {
            connection = dao.startThreadConnection();
            dao.setAutoCommit(connection, false);
            result = dao.create(t);
            dao.commit(connection);
        } catch (SQLException e) {
            dao.rollBack(connection);
            e.printStackTrace();
            throw e;
        } finally {
            // Runs after success and after failure, so the thread connection is released either
            // way.
            dao.endThreadConnection(connection);
        }

        return result;
    }

    /**
     * Throws SQLException when the write fails.
     */
    public Dao.CreateOrUpdateStatus insertOrUpdate(T t) throws SQLException {
        Dao<T, S> dao = getDao();
        DatabaseConnection connection = null;
        Dao.CreateOrUpdateStatus status = null;
        try {
            connection = dao.startThreadConnection();
            dao.setAutoCommit(connection, false);
            // createOrUpdate inserts when no row has the entity's id and updates the row
            // otherwise; the returned status reports which happened and how many rows changed.
            status = dao.createOrUpdate(t);
            dao.commit(connection);

        } catch (SQLException e) {
            dao.rollBack(connection);
            e.printStackTrace();
            throw e;
        } finally {
            dao.endThreadConnection(connection);
        }

        return status;
    }

    /**
     * 根据字段和value来查询数据
     */
    public List<T> queryByField(String key, String value) throws SQLException {
        QueryBuilder<T, S> queryBuilder = getDao().queryBuilder();
        // The value is bound as an equality test on the named column, so only rows whose column
        // equals the value exactly are returned.
        queryBuilder.where().eq(key, value);
        PreparedQuery<T> preparedQuery = queryBuilder.prepare();
        List<T> list;
        Dao<T, S> dao = getDao();
        DatabaseConnection connection = null;
        try {
            connection = dao.startThreadConnection();
            dao.setAutoCommit(connection, false);
            list = dao.query(preparedQuery);
            dao.commit(connection);
        } catch (SQLException e) {
            dao.rollBack(connection);
            e.printStackTrace();
            list = null;
        } finally {
            dao.endThreadConnection(connection);
        }

        return list;
    }
}
