/*
 * Provides statistics summary and activity-list queries by forwarding every argument unchanged to
 * an IStatistics delegate that the constructor sets to StatisticsHttpService. It adds no checks or
 * caching; DaoException and null results pass through to the caller.
 */
package com.nd.sdp.social3.conference.repository.statistics;

import com.nd.sdp.social3.conference.entity.Statistics;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.sdp.social3.conference.repository.http.statistics.GetStatisticsActivityListDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * ==========================================
 * [Description]:统计
 * ==========================================
 */
public class StatisticsRepository extends Repository implements IStatistics {

    private IStatistics mHttpService;

    public StatisticsRepository() {
        mHttpService = new StatisticsHttpService();
    }
	
	@Override
	public Statistics getStatistics(String bizContextId, String bizType, long start, long end) throws DaoException {
		return mHttpService.getStatistics(bizContextId, bizType, start, end);
	}

	@Override
	public GetStatisticsActivityListDao.Result queryStatisticsActivity(String bizContextId, String bizType, int offset,
			int limit, long start, long end, boolean count) throws DaoException {
		// Returns the DAO-level Result wrapper as is, unlike the reminder and summary code, which
		// unwraps lists.
		return mHttpService.queryStatisticsActivity(bizContextId, bizType, offset, limit, start, end, count);
	}

}
