package com.nd.uc.account.internal.database.dao;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.nd.uc.account.internal.bean.db.OrgInfoDb;
import com.nd.uc.account.internal.database.base.BaseDao;

import java.sql.SQLException;
import java.util.List;

/**
 * Table of the organisations of the org tree, one row per org_id.
 */
public class OrgDao extends BaseDao<OrgInfoDb, Long> {

    public OrgDao(RuntimeExceptionDao dao) {
        super(dao);
    }

    /**
     * Removes every organisation whose org_id is in the list.
     */
    public void deleteOrgs(List<Long> orgIds) throws SQLException {
        DeleteBuilder<OrgInfoDb, Long> deleteBuilder = getDao().deleteBuilder();
        Where<OrgInfoDb, Long> where = deleteBuilder.where();
        where.in("org_id", orgIds);
        deleteBuilder.delete();
    }
}
