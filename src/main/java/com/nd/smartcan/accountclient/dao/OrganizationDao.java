/*
 * Counts for a whole organization, its sub-nodes and its users, each failing with DaoException.
 */
package com.nd.smartcan.accountclient.dao;

import com.nd.smartcan.frame.exception.DaoException;

/**
 * 组织数据访问
 */
public interface OrganizationDao {

    long getSubNodeAmount(long orgId) throws DaoException;

    long getUserAmount(long orgId) throws DaoException;
}
