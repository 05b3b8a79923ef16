/*
 * Supplies BaseDao with the Dao for one entity class, asking the DbOpenHelper on first use and
 * reusing the stored Dao afterwards.
 */
package com.nd.sdp.im.customerservice.basicService.db;

import android.support.annotation.NonNull;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * 按实体类获取并缓存Dao
 */
public class ClassDaoManager<T, S> extends BaseDao<T, S> {
    private Class<T> entityClass;
    /**
     * Holds at most one entry, because every lookup uses the single entityClass key.
     */
    private Map<Class<T>, Dao<T, S>> daoMap = new HashMap<Class<T>, Dao<T, S>>();
    private DbOpenHelper dbHelper = null;

    public ClassDaoManager(@NonNull DbOpenHelper dbHelper, Class<T> entityClass) {
        this.entityClass = entityClass;
        this.dbHelper = dbHelper;
    }

    @Override
    public Dao<T, S> getDao() throws SQLException {
        Dao<T, S> dao = daoMap.get(entityClass);
        if (dao == null) {
            dao = dbHelper.getDao(entityClass);
            daoMap.put(entityClass, dao);
        }
        return dao;
    }
}
