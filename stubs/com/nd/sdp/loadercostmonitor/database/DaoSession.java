// Stand-in for the greenDAO-generated session of the maker's loader-cost monitor database
// (com.nd.sdp.loadercostmonitor.database).
package com.nd.sdp.loadercostmonitor.database;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Unlike a greenDAO-generated session, this stub has no clear() to empty the Benchmark identity
 * scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig benchmarkDaoConfig;
    private final BenchmarkDao benchmarkDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        benchmarkDaoConfig = daoConfigMap.get(BenchmarkDao.class).clone();
        benchmarkDaoConfig.initIdentityScope(type);
        benchmarkDao = new BenchmarkDao(benchmarkDaoConfig, this);
        registerDao(Benchmark.class, benchmarkDao);
    }

    public BenchmarkDao getBenchmarkDao() {
        return benchmarkDao;
    }
}
