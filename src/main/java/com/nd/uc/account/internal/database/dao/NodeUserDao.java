/*
 * Stores node-user relation rows keyed by Long and can drop every relation of a set of
 * organisations at once.
 */
package com.nd.uc.account.internal.database.dao;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.bean.db.NodeUserDb;
import com.nd.uc.account.internal.database.base.BaseDao;

import java.sql.SQLException;
import java.util.List;

public class NodeUserDao extends BaseDao<NodeUserDb, Long> {

    public NodeUserDao(RuntimeExceptionDao dao) {
        super(dao);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Deletes every row whose org_id is in orgIds with one IN clause; ids that are not present
     * match nothing.
     */
    public void deleteOrgs(List<Long> orgIds) throws SQLException {
        DeleteBuilder<NodeUserDb,Long> deleteBuilder = getDao().deleteBuilder();
        Where<NodeUserDb,Long> where = deleteBuilder.where();
        where.in("org_id",orgIds);
        deleteBuilder.delete();
    }
}
