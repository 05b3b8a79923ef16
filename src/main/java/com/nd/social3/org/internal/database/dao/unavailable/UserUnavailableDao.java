/*
 * An empty UserDao used in place of a database-backed one. Reads return null or 0, writes and
 * deletes report false, 0 or a null status, and void methods do nothing. instance() hands out one
 * lazily built shared object, so every holder sees the same no-op behavior for user rows and
 * node-user relations alike.
 */
package com.nd.social3.org.internal.database.dao.unavailable;

import com.j256.ormlite.dao.Dao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.internal.data.DbBeanNodeUser;
import com.nd.social3.org.internal.data.DbBeanUserInfo;
import com.nd.social3.org.internal.database.dao.UserDao;

import java.sql.SQLException;
import java.util.List;

/**
 * User 默认实现
 */
public class UserUnavailableDao implements UserDao{

    public UserUnavailableDao() {
        // The Boolean.FALSE guard is never true; the branch exists only to reference Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
	/**
	 * Table Singleton
	 */
	private static UserDao mUnavailableDao = null;

	/**
	 * Dao
	 * @return dao
	 */
	public static UserDao instance() {
		// Double-checked creation: the outer test avoids the lock after first use, and the inner
		// test keeps a racing second thread from replacing the instance already built.
		if(null == mUnavailableDao) {
			synchronized (UserUnavailableDao.class) {
				if(null == mUnavailableDao) {
					mUnavailableDao = new UserUnavailableDao();
				}
			}
		}
		return mUnavailableDao;
	}

    /**
     * Query a data entity
     * @param uid entity id
     * @return data entity
     */
    @Override
    public DbBeanUserInfo queryForId(final Long uid) {
    	// Null for every uid, because no user rows are ever stored.
    	return null;
    }
	
    /**
     * 创建/新增数据
     * @param data 数据对象
     * @return 状态
     */
    @Override
	public Dao.CreateOrUpdateStatus createOrUpdate(final DbBeanUserInfo data) {
    	return null;
	}
	
	/**
     * 创建一批数据
     * @param data 数据
     * @return 返回结果
     */
    @Override
    public boolean createOrUpdate(final List<DbBeanUserInfo> data) {
    	return false;
    }
	
    /**
     * 删除数据
     * @param data 数据对象
     * @return 状态
     */
    @Override
	public int delete(final DbBeanUserInfo data) {
    	return 0;
	}
	
    /**
     * 根据Id删除
     * @param uid ID
     * @return 删除条数
     */
    @Override
	public int deleteById(final Long uid) {
    	return 0;
	}
	
	/**
     * 删除全部
     */
    @Override
	public void deleteAll() throws SQLException {
		// do nothing
	}
	
	/**
     * 增加若干条记录
     * @param data 数据
     */
    @Override
	public boolean increase(final List<DbBeanUserInfo> data) throws SQLException {
		return false;
	}
	
	/**
     * 获取更新后时间戳最大值
     * @return 时间戳最大值
     */
    @Override
    public long getUpdateTimeMax() throws SQLException {
    	return 0;
    }
	
    @Override
	public List<DbBeanUserInfo> query(long nodeId, int off, int lim) throws SQLException {
		return null;
	}

	@Override
	public long getUserCount(long nodeId) throws SQLException {
		// Reports 0 users for every node, which matches query returning no rows.
		return 0;
	}

	@Override
	public boolean createOrUpdateWithRelation(DbBeanUserInfo data) throws SQLException {
		// False signals that neither the user nor its relation was saved; the relation methods
		// below likewise return false, null or nothing.
		return false;
	}

	@Override
	public List<DbBeanNodeUser> queryRelationForUid(long uid) throws SQLException {
		return null;
	}

	@Override
	public DbBeanNodeUser getRelation(long uid, long nodeId) throws SQLException {
		return null;
	}

	@Override
	public boolean deleteRelation(long uid, long nodeId) throws SQLException {
		return false;
	}

	@Override
	public boolean deleteRelation(List<DbBeanNodeUser> data) throws SQLException {
		return false;
	}

	@Override
	public Dao.CreateOrUpdateStatus createOrUpdateRelation(DbBeanNodeUser data) throws SQLException {
		return null;
	}

	@Override
	public List<DbBeanUserInfo> getUserList(List<Long> tagIds, long nodeId, int offset, int length, boolean isTree) throws SQLException {
		// Returns null, not an empty list, whatever tags, node or isTree flag are passed.
		return null;
	}

	@Override
	public int getOrgUserAmount(List<Long> tagIds, long nodeId, boolean isTree) throws SQLException {
		// Always 0, in line with getUserList producing no users.
		return 0;
	}

	@Override
	public void deleteUsersWithinOrg(long orgId) throws SQLException {
		// do nothing
	}

}
