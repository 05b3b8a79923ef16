/*
 * Fetches statistics over HTTP: a summary for a business type within a start-to-end range, and a
 * paged list of activities in that range. Each call builds a new DAO and returns its result
 * unchanged, so the list query hands back the DAO's own Result wrapper rather than a bare list.
 */
package com.nd.sdp.social3.conference.repository.statistics;

import com.nd.sdp.social3.conference.entity.Statistics;
import com.nd.sdp.social3.conference.repository.http.statistics.GetStatisticsActivityListDao;
import com.nd.sdp.social3.conference.repository.http.statistics.GetStatisticsInfoDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * ==========================================
 * [Description]:统计网络服务
 * ==========================================
 */
public class StatisticsHttpService implements IStatistics {


    @Override
    public Statistics getStatistics(String bizContextId, String bizType, long start, long end) throws DaoException {
        GetStatisticsInfoDao dao = new GetStatisticsInfoDao();
        return dao.get(bizContextId, bizType, start, end);
    }

    @Override
    public GetStatisticsActivityListDao.Result queryStatisticsActivity(String bizContextId, String bizType, int offset,
                 int limit, long start, long end, boolean count) throws DaoException {
        GetStatisticsActivityListDao dao = new GetStatisticsActivityListDao();
        return dao.get(bizContextId, bizType, offset, limit, start, end, count);
    }
}
