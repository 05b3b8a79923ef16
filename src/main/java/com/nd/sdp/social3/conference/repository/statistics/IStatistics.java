package com.nd.sdp.social3.conference.repository.statistics;

import com.nd.sdp.social3.conference.entity.Statistics;
import com.nd.sdp.social3.conference.repository.http.statistics.GetStatisticsActivityListDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * ==========================================
 * [Description]:统计的接口
 * ==========================================
 */
public interface IStatistics {

    /**
     * 获取统计概要
     * @param bizContextId 业务上下文id
     * @param bizType 业务类型
     * @param start 筛选区间
     * @param end 筛选区间
     * @return 统计概要
     * @throws DaoException
     */
    Statistics getStatistics(String bizContextId, String bizType, long start, long end) throws DaoException;

    /**
     * 获得统计活动列表
     * @param bizContextId 业务上下文id
     * @param bizType 业务类型
     * @param offset 从哪条开始查取数据
     * @param limit 本次查取多少条数据
     * @param start 筛选区间
     * @param end 筛选区间
     * @param count 是否需要返回总条数
     * @throws DaoException
     */
    GetStatisticsActivityListDao.Result queryStatisticsActivity(String bizContextId, String bizType, int offset, int limit,
                                long start, long end, boolean count) throws DaoException;
}
