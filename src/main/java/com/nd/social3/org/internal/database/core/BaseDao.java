/*
 * Generic base for entity DAOs that forwards single-row reads, deletes and upserts to a wrapped
 * ORMLite RuntimeExceptionDao, and adds a list upsert that runs inside one savepoint. When the
 * wrapped DAO is null, the forwarding methods return null, 0 or an empty status and do not touch
 * the database. Subclasses reach the wrapped DAO through getDao(), and reach DAOs for other entity
 * classes through getDao(Class), which asks the shared Database.
 */
package com.nd.social3.org.internal.database.core;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.DatabaseConnection;
import com.nd.sdp.imapp.fix.Hack;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.List;

public abstract class BaseDao<T, ID> implements Dao <T, ID>{
	
	private static final String TAG = "BaseDao";
	private RuntimeExceptionDao<T, ID> dao;

    protected RuntimeExceptionDao<T, ID> getDao() {
        return dao;
    }

	private Database mDatabase;

    public BaseDao(RuntimeExceptionDao<T, ID> dao, Database database){
		this.dao = dao;
		mDatabase = database;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Returns null when no Database was supplied. Otherwise the Database builds or reuses a cached
	 * DAO for clazz and creates its table if needed.
	 */
	protected RuntimeExceptionDao getDao(Class clazz) throws SQLException{
		return mDatabase != null ? mDatabase.createDao(clazz) : null;
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public T queryForId(ID id) throws SQLException {
        return dao == null ? null : dao.queryForId(id);
    }

	/**
     * {@inheritDoc}
     */
	@Override
	public int delete(T data) throws SQLException {
		return dao == null ? 0 : dao.delete(data);
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public int deleteById(ID id) throws SQLException {
        return dao == null ? 0 : dao.deleteById(id);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteAll() throws SQLException {
        if (dao != null) dao.deleteBuilder().delete();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public com.j256.ormlite.dao.Dao.CreateOrUpdateStatus createOrUpdate(T data) throws SQLException {
        // With no wrapped DAO, the status reports neither created nor updated and 0 changed rows.
        return dao == null ? new com.j256.ormlite.dao.Dao.CreateOrUpdateStatus(false, false, 0) : dao.createOrUpdate(data);
    }

    /**
     * Returns false for a null or empty list or a missing DAO. Each item goes through the
     * overridable single-item createOrUpdate, so subclass behaviour applies; one exception rolls
     * back the whole list and propagates.
     */
    @Override
    public boolean createOrUpdate(List<T> list) throws SQLException {
        boolean rtn = false;
        if(list != null && !list.isEmpty() && dao != null){
            final DatabaseConnection adc = dao.getConnectionSource().getReadWriteConnection(dao.getTableName());
            // Read before the savepoint, which opens a transaction and so turns auto-commit off.
            final boolean autoCommit = dao.isAutoCommit(adc);
            final Savepoint sp = adc.setSavePoint("create_or_update_" + list.hashCode());
            try {
                dao.setAutoCommit(adc, false);
                for (T data : list) {
                    createOrUpdate(data);
                }
                adc.commit(sp);
                rtn = true;
            } finally {
                // Auto-commit is restored and the connection released even when the rollback
                // itself throws.
                try {
                    if (!rtn) adc.rollback(sp);
                } finally {
                    dao.setAutoCommit(adc, autoCommit);
                    dao.getConnectionSource().releaseConnection(adc);
                }
            }
        }
        return rtn;
    }
}
