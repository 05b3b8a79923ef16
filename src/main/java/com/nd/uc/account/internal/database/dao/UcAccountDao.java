/*
 * Stores account rows keyed by String and can read the whole table.
 */
package com.nd.uc.account.internal.database.dao;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.bean.db.UcAccountDb;
import com.nd.uc.account.internal.database.base.BaseDao;

import java.util.List;

public class UcAccountDao extends BaseDao<UcAccountDb, String> {

    public UcAccountDao(RuntimeExceptionDao dao) {
        super(dao);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Loads every row into memory; an empty table gives an empty list.
     */
    public List<UcAccountDb> queryAllData() {
        return getDao().queryForAll();
    }
}
