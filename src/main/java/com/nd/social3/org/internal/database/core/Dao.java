package com.nd.social3.org.internal.database.core;

import java.sql.SQLException;
import java.util.List;

/**
 * 数据表访问接口
 *
 * @param <T>  数据实体
 * @param <ID> 实体主键
 */
public interface Dao<T, ID> {

    /**
     * 按主键查询，没有时返回 null
     */
    T queryForId(ID id) throws SQLException;

    /**
     * 删除一个实体，返回删除的行数
     */
    int delete(T data) throws SQLException;

    /**
     * 按主键删除，返回删除的行数
     */
    int deleteById(ID id) throws SQLException;

    /**
     * 清空表
     */
    void deleteAll() throws SQLException;

    /**
     * 新增或更新一个实体
     */
    com.j256.ormlite.dao.Dao.CreateOrUpdateStatus createOrUpdate(T data) throws SQLException;

    /**
     * 在一个事务中新增或更新一组实体，成功提交时返回 true
     */
    boolean createOrUpdate(List<T> list) throws SQLException;
}
