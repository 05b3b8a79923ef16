/*
 * Stands in for the node DAO when SQLite cannot be used, and stores and returns nothing: every
 * query method yields null, 0 or false, and every void method returns without effect. Callers get
 * one shared instance through instance(), which creates it lazily under a class lock. Nothing here
 * throws or builds data, so callers must cope with null lists and null status objects.
 */
package com.nd.social3.org.internal.database.dao.unavailable;

import com.j256.ormlite.dao.Dao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.internal.bean.NodeInfoInternal;
import com.nd.social3.org.internal.data.DbBeanNodeInfo;
import com.nd.social3.org.internal.data.DbBeanOrgInfo;
import com.nd.social3.org.internal.database.dao.NodeDao;

import java.sql.SQLException;
import java.util.List;

/**
 * Node Dao 默认实现（sqlite不可用时）
 */
public class NodeUnavailableDao implements NodeDao {

    public NodeUnavailableDao() {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only keeps a reference to
        // Hack.class in the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
	/**
	 * Table Singleton
	 */
	private static NodeDao mUnavailableDao = null;

	/**
	 * Dao
	 */
	public static NodeDao instance() {
		// The unlocked check skips locking once the instance exists. The second check inside the
		// lock stops two threads that both saw null from each creating one. The lock is taken on
		// UserUnavailableDao.class, not on this class.
		if(null == mUnavailableDao) {
			synchronized (UserUnavailableDao.class) {
				if(null == mUnavailableDao) {
					mUnavailableDao = new NodeUnavailableDao();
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
    public DbBeanNodeInfo queryForId(final Long uid) {
    	// Null is the answer for any id, including one passed to createOrUpdate earlier, since
    	// nothing is kept.
    	return null;
    }
	
    /**
     * 创建/新增数据
     * @param data 数据对象
     * @return 状态
     */
    @Override
	public Dao.CreateOrUpdateStatus createOrUpdate(final DbBeanNodeInfo data) {
    	return null;
	}
	
	/**
     * 创建一批数据
     * @param data 数据
     * @return 返回结果
     */
    @Override
    public boolean createOrUpdate(final List<DbBeanNodeInfo> data) {
    	return false;
    }
	
    /**
     * 删除数据
     * @param data 数据对象
     * @return 状态
     */
    @Override
	public int delete(final DbBeanNodeInfo data) {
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
	public boolean increase(final List<DbBeanNodeInfo> data) throws SQLException {
		return false;
	}
	
	/**
     * 获取更新后时间戳最大值
     * @return 时间戳最大值
     */
    @Override
    public long getUpdateTimeMax() throws SQLException {
    	// Reports 0 as the newest update time, as if no row had ever been written.
    	return 0;
    }
	
    @Override
	public List<NodeInfoInternal> getChildNode(long nodeId, final int offset, final int limit) throws SQLException {
		// Returns null rather than an empty list, so callers that iterate the result must check
		// for null first; the other list queries below behave the same.
		return null;
	}

	@Override
	public List<DbBeanNodeInfo> getChildOrgNode(long nodeId, int offset, int limit) throws SQLException {
		return null;
	}

	@Override
	public List<DbBeanNodeInfo> getOrgNodeList(List<Long> orgTags, List<Long> userTags, int offset, int limit) throws SQLException {
		return null;
	}

	@Override
	public List<DbBeanNodeInfo> getOrgNodes(List<Long> orgTags, List<Long> userTags, int offset, int limit) throws SQLException {
		return null;
	}

	@Override
	public void deleteOrgs(List<Long> orgIds) throws SQLException {
		// do nothing
	}

	@Override
	public void deleteNodesAndUsersWithinOrg(long orgId) throws SQLException {
		// do nothing
	}

	@Override
	public void insertOrgInfo(DbBeanOrgInfo orgInfo) throws SQLException {
		// do nothing
	}

	@Override
	public List<Long> getOrgIds() throws SQLException {
		return null;
	}
}
