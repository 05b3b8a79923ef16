/*
 * Shared base for the organization module's table DAOs. It passes an ORMLite RuntimeExceptionDao
 * and the Database straight to BaseDao.
 */
package com.nd.social3.org.internal.database.dao;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nd.social3.org.internal.database.core.BaseDao;
import com.nd.social3.org.internal.database.core.Database;

/**
 * 组织模块各表 DAO 的基类
 */
public abstract class OrgBaseDao<T, ID> extends BaseDao<T, ID> {

    public OrgBaseDao(RuntimeExceptionDao<T, ID> dao, Database database) {
        // Both arguments are forwarded unchanged and not checked here.
        super(dao, database);
    }
}
