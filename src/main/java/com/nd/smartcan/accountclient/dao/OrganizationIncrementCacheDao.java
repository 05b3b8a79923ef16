/*
 * Local data for one organization. triggerSynchronize pulls all nodes and then all users of the
 * organization into the increment-cache database. The two counts run SQL count queries on those
 * tables for the current member, so they reflect only what earlier synchronization stored.
 */
package com.nd.smartcan.accountclient.dao;

import android.database.Cursor;

import com.nd.smartcan.accountclient.utils.UcApiHelper;
import com.nd.smartcan.datalayer.tools.MemberWrapper;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 组织的本地增量数据：同步节点与用户，并统计数量
 */
public class OrganizationIncrementCacheDao implements OrganizationDao {

    /**
     * 同步组织的全部节点与用户到本地
     */
    public void triggerSynchronize(long orgId) throws DaoException {
        // Nodes go first, then users; if the node step throws, users are not synchronized.
        new OrgNodeIncrementCacheDao().triggerSynchronize(orgId);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("org_id", orgId);
        new UserIncrementCacheDao().triggerSynchronize(params);
    }

    /**
     * @return 组织第一层节点的数量
     */
    @Override
    public long getSubNodeAmount(long orgId) throws DaoException {
        // parent_id = 0 selects only the organization's top-level nodes, not the whole tree.
        return count(new OrgNodeIncrementCacheDao().getCacheTableName(), "org_id = ? AND parent_id = 0", orgId);
    }

    @Override
    public long getUserAmount(long orgId) throws DaoException {
        return count(new UserIncrementCacheDao().getCacheTableName(), "org__org_id = ?", orgId);
    }

    private static long count(String table, String where, long orgId) throws DaoException {
        Cursor c = null;
        try {
            // The table name and where text are joined into the SQL, and only the org id and
            // member id are bound. They are bound in that order, matching the where clause's ? and
            // then the appended member ?.
            c = UcApiHelper.getUcIncrementCacheDb().rawQuery("SELECT count(*) FROM " + table + " WHERE " + where
                    + " AND _member_id = ?", new String[]{String.valueOf(orgId), MemberWrapper.instance().getId()});
            return c.moveToFirst() ? c.getLong(0) : 0L;
        } catch (Exception e) {
            // Any failure is reported as DaoException code 1000 carrying the cause's message.
            throw new DaoException(1000, "count failed: " + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }
}
