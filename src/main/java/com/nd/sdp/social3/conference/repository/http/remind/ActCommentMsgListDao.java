/*
 * Pages through activity comment messages. query fills the ${limit} and ${count} placeholders of
 * getPath from its parameters, optionally appends a max_cmt_id cursor, and deserializes the reply
 * into Result, whose "items" array maps to CmtIrtComment objects. Per-context request options come
 * from getOptions(bizContextId).
 */
package com.nd.sdp.social3.conference.repository.http.remind;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动评论消息列表 Dao
 */
public class ActCommentMsgListDao extends BasicRestDao<ActCommentMsgListDao.Result> {

    public ActCommentMsgListDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/comment?$limit=${limit}&$count=${count}";
    }

    /**
     * Response wrapper; Jackson fills items from the "items" JSON array, and items stays null if
     * the field is absent.
     */
    public static class Result {

        @JsonProperty("items")
        private List<CmtIrtComment> items;

        public Result() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public List<CmtIrtComment> getItems() {
            return items;
        }

        public void setItems(List<CmtIrtComment> items) {
            this.items = items;
        }

    }

    /**
     * 查询活动评论消息列表
     * @param bizContextId 多用户 biz context id
     * @param maxCmtId 当前最大的 cmt_id  0 第一次请求
     * @param limit 请求条数
     * @param needCount 是否需要总条数
     * @return 列表
     * @throws DaoException DaoException
     */
    public ActCommentMsgListDao.Result query(String bizContextId, long maxCmtId, int limit, boolean needCount) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("limit", limit);
        params.put("count", needCount);
        String url = getResourceUri();
        // A maxCmtId of 0 means the first request, so no cursor is sent; since getPath already has
        // a query string, "&" continues it, e.g. 1200 adds "&max_cmt_id=1200".
        if (maxCmtId != 0) {
            url += "&max_cmt_id=" + maxCmtId;
        }
        Class<ActCommentMsgListDao.Result> clazz = ActCommentMsgListDao.Result.class;
        Map<String, Object> extraOptions = getOptions(bizContextId);
        return get(url, params, clazz, extraOptions);
    }

}
