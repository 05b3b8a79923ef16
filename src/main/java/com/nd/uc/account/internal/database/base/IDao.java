/*
 * Basic create, read and delete contract over an ORMLite table keyed by ID; every method declares
 * SQLException.
 */
package com.nd.uc.account.internal.database.base;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * Basic table operations of the SDK's DAOs.
 */
public interface IDao<T, ID> {

    T queryForId(ID id) throws SQLException;

    /**
     * Returns ORMLite's status telling whether a row was created or updated; the list overload
     * returns only a boolean.
     */
    Dao.CreateOrUpdateStatus createOrUpdate(T t) throws SQLException;

    boolean createOrUpdate(List<T> list) throws SQLException;

    int delete(T t) throws SQLException;

    int deleteById(ID id) throws SQLException;

    void deleteAll() throws SQLException;

    void deleteByColumn(String columnName, Object value) throws SQLException;
}
