/*
 * Base DAO that wraps an ORMLite RuntimeExceptionDao for the model class given as a subclass's
 * first type argument. Every public method first calls dao(), which resolves and registers that
 * class with OrmHandler on first use rather than at construction. After that, queries, inserts,
 * updates and deletes delegate straight to the cached DAO.
 */
package com.nd.smartcan.frame.dao;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.nd.smartcan.frame.orm.OrmHandler;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * ORM 表的 DAO 基类：T 为带 ORMLite 注解的模型类，ID 为主键类型；表在第一次使用时创建或升级
 */
public abstract class OrmDao<T, ID> {

    private RuntimeExceptionDao<T, ID> mDao;

    /**
     * Synchronized so that concurrent first calls register the model class once and all share the
     * same mDao.
     */
    @SuppressWarnings("unchecked")
    private synchronized RuntimeExceptionDao<T, ID> dao() {
        if (mDao == null) {
            Type type = getClass().getGenericSuperclass();
            // Climbs the superclass chain until it reaches the parameterized OrmDao itself. For
            // example, with UserDao extends OrmDao<User, Long> the loop stops at once, and
            // argument 0 is User.
            while (!(type instanceof ParameterizedType) || ((ParameterizedType) type).getRawType() != OrmDao.class) {
                type = ((Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type))
                        .getGenericSuperclass();
            }
            Class<T> cls = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
            mDao = OrmHandler.registerOrmClass(cls);
            // A null result from OrmHandler becomes an IllegalStateException, so any DAO method
            // fails on first use for a class it cannot register.
            if (mDao == null) {
                throw new IllegalStateException(cls.getName() + " has no ORM annotations");
            }
        }
        return mDao;
    }

    /**
     * @param fieldValues 列名到值，全部相等的记录；空 map 返回全部记录
     */
    public List<T> query(Map<String, Object> fieldValues) {
        // Null and empty maps both mean no filter, and every row is returned.
        if (fieldValues == null || fieldValues.isEmpty()) {
            return dao().queryForAll();
        }
        return dao().queryForFieldValuesArgs(fieldValues);
    }

    /** 列 fieldName 等于 value 的记录 */
    public List<T> query(String fieldName, Object value) {
        return dao().queryForEq(fieldName, value);
    }

    public T queryForId(ID id) {
        return dao().queryForId(id);
    }

    public QueryBuilder<T, ID> queryBuilder() {
        return dao().queryBuilder();
    }

    public int insert(T data) {
        return dao().create(data);
    }

    /**
     * @param replace 已有同主键的记录时是否覆盖（否则跳过）
     */
    public void insert(List<T> list, boolean replace) throws SQLException {
        // A null list is ignored and null items are skipped. With replace, createOrUpdate
        // overwrites a row with the same id; otherwise createIfNotExists leaves the existing row
        // untouched.
        if (list == null) {
            return;
        }
        for (T item : list) {
            if (item == null) {
                continue;
            }
            if (replace) {
                dao().createOrUpdate(item);
            } else {
                dao().createIfNotExists(item);
            }
        }
    }

    public int update(T data) {
        return dao().update(data);
    }

    public int delete(T data) {
        return dao().delete(data);
    }

    public int deleteByPrimaryKey(ID id) {
        return dao().deleteById(id);
    }

    public int executeRaw(String statement, String... arguments) {
        return dao().executeRaw(statement, arguments);
    }
}
