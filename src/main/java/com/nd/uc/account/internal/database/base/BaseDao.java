/*
 * Wraps an ORMLite RuntimeExceptionDao to give each entity DAO the same basic operations: lookup
 * by id, insert-or-update of one row or a list, and deletes by entity, id, column value or whole
 * table. Most methods hand the call straight to the wrapped DAO. The list form of createOrUpdate
 * adds a savepoint, so the whole batch commits or rolls back together. Subclasses reach the
 * wrapped DAO through mDao or getDao to build their own queries.
 */
package com.nd.uc.account.internal.database.base;

import android.support.annotation.NonNull;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.DatabaseConnection;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.util.CollectionsUtil;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.List;

public abstract class BaseDao<T, ID> implements IDao<T, ID> {
    /**
     * Shared with subclasses; RuntimeExceptionDao rethrows database failures as unchecked
     * exceptions.
     */
    protected final RuntimeExceptionDao<T, ID> mDao;
    private static final String TAG = BaseDao.class.getSimpleName();

    public BaseDao(@NonNull RuntimeExceptionDao<T, ID> dao) {
        mDao = dao;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RuntimeExceptionDao<T, ID> getDao() {
        return mDao;
    }

    @Override
    public T queryForId(ID id) throws SQLException{
        return mDao.queryForId(id);
    }

    @Override
    public Dao.CreateOrUpdateStatus createOrUpdate(T t) throws SQLException {
        return mDao.createOrUpdate(t);
    }

    @Override
    public boolean createOrUpdate(List<T> list) throws SQLException {
        // A list that CollectionsUtil.isEmpty reports as empty writes nothing and returns false.
        if (!CollectionsUtil.isEmpty(list)) {
            DatabaseConnection databaseConnection = mDao.getConnectionSource().getReadWriteConnection(mDao.getTableName());
            // The connection's current auto-commit mode is saved so the finally block can put it
            // back.
            boolean autoCommit = mDao.isAutoCommit(databaseConnection);
            Savepoint savepoint = null;
            boolean committed = false;
            try {
                savepoint = databaseConnection.setSavePoint("create_or_update_" + list.hashCode());
                mDao.setAutoCommit(databaseConnection, false);

                for (T t : list) {
                    // Each item goes through the single-row overload, so a subclass override of it
                    // applies here too.
                    createOrUpdate(t);
                }

                databaseConnection.commit(savepoint);
                committed = true;
                return true;
            } finally {
                try {
                    // If any item failed, committed is still false and the rows written since the
                    // savepoint are undone; the nested finally blocks restore auto-commit and
                    // release the connection even if rollback throws.
                    if (!committed && savepoint != null) {
                        databaseConnection.rollback(savepoint);
                    }
                } finally {
                    try {
                        mDao.setAutoCommit(databaseConnection, autoCommit);
                    } finally {
                        mDao.getConnectionSource().releaseConnection(databaseConnection);
                    }
                }
            }
        }

        return false;
    }

    @Override
    public int delete(T t) throws SQLException {
        return mDao.delete(t);
    }

    @Override
    public int deleteById(ID id) throws SQLException {
        return mDao.deleteById(id);
    }

    @Override
    public void deleteAll() throws SQLException {
        // A delete builder with no where clause removes every row in the table.
        DeleteBuilder<T, ID> deleteBuilder = mDao.deleteBuilder();
        deleteBuilder.delete();
    }

    @Override
    public void deleteByColumn(String columnName, Object value) throws SQLException {
        DeleteBuilder<T, ID> deleteBuilder = mDao.deleteBuilder();
        Where<T, ID> where = deleteBuilder.where();
        where.eq(columnName, value);
        deleteBuilder.delete();
    }

}
