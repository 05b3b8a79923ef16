/*
 * Stores user rows keyed by Long and can drop every user of a set of organisations in one delete.
 */
package com.nd.uc.account.internal.database.dao;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.bean.db.UserInfoDb;
import com.nd.uc.account.internal.database.base.BaseDao;

import java.sql.SQLException;
import java.util.List;

public class UserDao extends BaseDao<UserInfoDb, Long> {

    public UserDao(RuntimeExceptionDao dao) {
        super(dao);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Matches org_id against all of orgIds in a single IN clause; unknown ids match nothing.
     */
    public void deleteOrgs(List<Long> orgIds) throws SQLException {
        DeleteBuilder<UserInfoDb,Long> deleteBuilder = getDao().deleteBuilder();
        Where<UserInfoDb,Long> where = deleteBuilder.where();
        where.in("org_id", orgIds);
        deleteBuilder.delete();
    }
}
