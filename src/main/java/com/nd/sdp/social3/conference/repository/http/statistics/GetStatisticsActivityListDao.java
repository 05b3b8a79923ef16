/*
 * Calls the activity-duration detail endpoint for one page of activities in a time range and
 * returns them wrapped in Result. get() fills a map whose keys name the ${...} placeholders of
 * getPath(), sends it with options built from the IM context id, and then stamps the requested
 * offset and limit onto the returned Result.
 */
package com.nd.sdp.social3.conference.repository.http.statistics;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按条件分页查询活动时长接口
 */
public class GetStatisticsActivityListDao extends BasicRestDao<GetStatisticsActivityListDao.Result> {

    public GetStatisticsActivityListDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        // get() puts a value for each placeholder here into its map, so adding or renaming a query
        // parameter means changing both places.
        return "/activity/duration/detail?$offset=${offset}&$limit=${limit}&$count=${count}&begin_time=${begin_time}&end_time=${end_time}&biz_type=${biz_type}";
    }

	
    /**
	 * @param bizContextId IM上下文ID
	 * @param bizType 组织类型
	 * @param offset 从第n条开始
	 * @param limit 每页返回条数
	 * @param start 开始时间
	 * @param end 结束时间
	 * @param count 是否返回总数
	 * @throws DaoException
	 */
	public Result get(String bizContextId, String bizType, int offset, int limit, long start, long end, boolean count) throws DaoException { 
		Map<String, Object> pathParams = new HashMap<String, Object>();
		pathParams.put("biz_type", bizType);
		pathParams.put("begin_time", start);
		pathParams.put("end_time", end);
		pathParams.put("offset", offset);
		pathParams.put("limit", limit);
		pathParams.put("count", count);
		Map<String, Object> options = getOptions(bizContextId);
		Result result = get(getResourceUri(), pathParams, Result.class, options);
		// A null result is returned unchanged. Otherwise offset and limit are overwritten with the
		// requested values, so get(ctx, type, 20, 10, s, e, true) yields a Result whose
		// getOffset() is 20 and getLimit() is 10, whatever the response body held.
		if (result != null) {
			result.setOffset(offset);
			result.setLimit(limit);
		}
		return result;
	}

	/**
	 * Response holder: count and items are bound from the JSON keys of the same name, while get()
	 * fills in offset and limit after the call.
	 */
	public static class Result {

		//偏移
		private int offset ;

		//每页条数
		private int limit;

		//总数
		@JsonProperty("count")
		private int count;
		@JsonProperty("items")
		private List<ActivityEntity> items;

		public Result() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public int getOffset() {
			return offset;
		}

		public void setOffset(int offset) {
			this.offset = offset;
		}

		public int getLimit() {
			return limit;
		}

		public void setLimit(int limit) {
			this.limit = limit;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public List<ActivityEntity> getItems() {
			return items;
		}

		public void setItems(List<ActivityEntity> items) {
			this.items = items;
		}
	}

}
