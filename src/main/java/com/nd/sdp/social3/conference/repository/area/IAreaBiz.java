/*
 * Declares the two area lookups used by both the repository and the HTTP layer; both are marked
 * for worker threads, so callers should invoke them off the main thread.
 */
package com.nd.sdp.social3.conference.repository.area;

import android.support.annotation.WorkerThread;

import com.nd.sdp.social3.conference.entity.AreaTreeNode;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 地域，行政区域等对外数据操作接口
 *
 */
public interface IAreaBiz {

    @WorkerThread
    List<AreaTreeNode> getNations(String bizContextId) throws DaoException;

    @WorkerThread
    AreaTreeNode getAreaTreeNode(String bizContextId, long areaId) throws DaoException;

}
