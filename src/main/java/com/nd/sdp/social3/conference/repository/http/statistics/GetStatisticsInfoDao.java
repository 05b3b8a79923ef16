package com.nd.sdp.social3.conference.repository.http.statistics;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.Statistics;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 按条件查询活动时长接口
 */
public class GetStatisticsInfoDao extends BasicRestDao<Statistics> {

    /**
     * The branch never runs because Boolean.FALSE unboxes to false. It only references Hack.class.
     */
    public GetStatisticsInfoDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        // The two time bounds and the organisation type are the placeholders; the time bounds are
        // sent as the raw long values given.
        return "/activity/duration/statistics?begin_time=${begin_time}&end_time=${end_time}&biz_type=${biz_type}";
    }


	/**
	 * @param bizContextId IM上下文ID
	 * @param bizType 组织类型
	 * @param start 开始时间
	 * @param end 结束时间
	 * @return 查询返回值
	 * @throws DaoException
	 */
	public Statistics get(String bizContextId, String bizType, long start, long end) throws DaoException {
		Map<String, Object> pathParams = new HashMap<String, Object>();
		pathParams.put("biz_type", bizType);
		pathParams.put("begin_time", start);
		pathParams.put("end_time", end);
		// Options are built from bizContextId on each call.
		Map<String, Object> options = getOptions(bizContextId);
		return get(getResourceUri(), pathParams, Statistics.class, options);
	}

}
