/*
 * Reads and deletes organisation node rows: it pages through a parent's children, lists the
 * distinct organisations present, and removes all nodes of the given organisations. Each query is
 * built with ORMLite builders on the wrapped DAO.
 */
package com.nd.uc.account.internal.database.dao;

import android.util.Log;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.bean.db.NodeInfoDb;
import com.nd.uc.account.internal.database.base.BaseDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NodeDao extends BaseDao<NodeInfoDb, Long> {

    private static final String TAG = NodeDao.class.getSimpleName();

    public NodeDao(RuntimeExceptionDao dao) {
        super(dao);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns at most limit children of parentId, sorted by seq and then node_id so rows with
     * equal seq keep a fixed order between pages; offset 20 with limit 10 gives the 21st to 30th
     * child. The elapsed milliseconds are logged at debug level.
     */
    public List<NodeInfoDb> getChildNodeInfos(long parentId, int offset, int limit) throws SQLException {
        long startTime = System.currentTimeMillis();
        QueryBuilder<NodeInfoDb, Long> queryBuilder = getDao().queryBuilder();
        Where<NodeInfoDb, Long> where = queryBuilder.where();
        where.eq("parent_id", parentId);
        queryBuilder.orderBy("seq", true);
        queryBuilder.orderBy("node_id", true);
        queryBuilder.offset((long) offset);
        queryBuilder.limit((long) limit);
        List<NodeInfoDb> infoDbs = queryBuilder.query();
        Log.d(TAG, "getChildNodeInfos(), use time: " + (System.currentTimeMillis() - startTime));
        return infoDbs;
    }

    public List<Long> getOrgIds() throws SQLException {
        List<NodeInfoDb> orgs;
        if(getDao() == null){
            return Collections.emptyList();
        }else {
            // Selecting only org_id with distinct returns one partial row per organisation, so
            // only getOrgId is meaningful on these objects.
            orgs = getDao().queryBuilder().selectColumns("org_id").distinct().query();
        }


        List<Long> orgIds = new ArrayList<>();

        // Null entries are skipped, and no rows gives an empty list.
        if (orgs != null && !orgs.isEmpty()) {
            for (NodeInfoDb org : orgs) {
                if (org != null) {
                    orgIds.add(org.getOrgId());
                }
            }
        }

        return orgIds;
    }

    public void deleteOrgs(List<Long> orgIds) throws SQLException {
        DeleteBuilder<NodeInfoDb, Long> deleteBuilder = getDao().deleteBuilder();
        Where<NodeInfoDb, Long> where = deleteBuilder.where();
        where.in("org_id", orgIds);
        deleteBuilder.delete();
    }
}
