/*
 * Contract for organization-node access. It covers paged listing and name search under a node,
 * single-node lookup, and counts of sub-nodes and users. It also covers a synchronize trigger for
 * a whole organization and the ids of a node's ancestors. Only the ancestor lookup throws
 * ResourceException instead of DaoException.
 */
package com.nd.smartcan.accountclient.dao;

import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 组织节点数据访问
 */
public interface OrgNodeDao {

    List<OrgNode> list(long orgId, long nodeId, int pageSize, int pageNum) throws DaoException;

    List<OrgNode> search(String name, long orgId, long nodeId, int pageSize, int pageNum) throws DaoException;

    OrgNode get(long orgId, long nodeId) throws DaoException;

    long getSubNodeAmount(long orgId, long nodeId) throws DaoException;

    long getUserAmount(long orgId, long nodeId) throws DaoException;

    void triggerSynchronize(long orgId) throws DaoException;

    List<Long> getAllParentNodes(long orgId, long nodeId) throws ResourceException;
}
