/*
 * Reads activity participants from /activities/${act_id}/users. queryActMember pages through users
 * whose status matches a filter the caller supplies. countActApplyMember reuses the same template
 * to ask for the total of users with status 2. Both map the reply into Result, which holds a count
 * and the ActivityMember items.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ActivityMember;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取会议成员列表Dao
 */

public class ActMemberDao extends BasicRestDao<ActMemberDao.Result> {

    public ActMemberDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities/${act_id}/users?$offset=${offset}&$limit=${limit}&$count=${count}&$filter=${filter}";
    }

    public Result queryActMember(String bizContextId, int offset, int limit, String activityId,
                                 String status) throws DaoException {

        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        // The total is not requested for a plain listing.
        params.put("count", false);
        params.put("act_id", activityId);
        // The status text is appended after "status in " unchanged, so a status of "2" gives the
        // filter "status in 2".
        params.put("filter", "status in " + status);

        Map<String, Object> options = getOptions(bizContextId);

        return get(getResourceUri(), params, Result.class, options);
    }

    /**
     * 统计申请参加该活动的人数
     */
    public Result countActApplyMember(String bizContextId, String activityId) throws DaoException {


        Map<String, Object> params = new HashMap<>();
        // With offset 0 and limit 1 the item list holds at most one entry, and with $count=true
        // getCount becomes the value that matters.
        params.put("offset", 0);
        params.put("limit", 1);
        params.put("count", true);
        params.put("act_id", activityId);
        // Status 2 is the value this method counts as an application, per its description.
        params.put("filter", "status in 2");

        Map<String, Object> options = getOptions(bizContextId);

        return get(getResourceUri(), params, Result.class, options);
    }

    /**
     * Fields missing from the reply keep their defaults: 0 for count and null for items.
     */
    public static class Result {
        @JsonProperty("count")
        private int count;
        @JsonProperty("items")
        private List<ActivityMember> items;

        public Result() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ActivityMember> getItems() {
            return items;
        }

        public void setItems(List<ActivityMember> items) {
            this.items = items;
        }
    }
}
