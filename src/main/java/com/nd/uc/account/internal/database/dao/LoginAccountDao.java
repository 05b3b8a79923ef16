/*
 * Stores login-account rows keyed by String and adds a bulk update of their timestamps.
 */
package com.nd.uc.account.internal.database.dao;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.bean.db.LoginAccountDb;
import com.nd.uc.account.internal.database.base.BaseDao;

import java.sql.SQLException;

public class LoginAccountDao extends BaseDao<LoginAccountDb, String> {

    public LoginAccountDao(RuntimeExceptionDao dao) {
        super(dao);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Writes serverTime into server_time and loginTime into login_time on every row whose
     * account_type equals accountType; if no row matches, nothing changes, and the updated-row
     * count from update is discarded.
     */
    public void updateTime(String accountType, long serverTime, long loginTime) throws SQLException {
        UpdateBuilder<LoginAccountDb, String> updateBuilder = mDao.updateBuilder();
        Where<LoginAccountDb, String> where = updateBuilder.where();
        where.eq("account_type", accountType);
        updateBuilder.setWhere(where);
        updateBuilder.updateColumnValue("server_time", serverTime);
        updateBuilder.updateColumnValue("login_time", loginTime);
        updateBuilder.update();
    }
}
