/*
 * Pages through the user's drafts within a scope. query copies its six arguments into a params map
 * whose keys match the placeholders in the path template. The JSON response is read into the
 * nested Result, which holds a total count and a list of notes.
 */
package com.nd.sdp.social3.conference.repository.http.note;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.Note;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取草稿列表
 */
public class QueryNoteDao extends BasicRestDao<QueryNoteDao.Result> {

    public QueryNoteDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        // Every ${...} name here has a matching key put by query, so renaming one side means
        // renaming the other; offset and limit are passed as ints and needCount as a boolean.
        return "/drafts/actions/publish?$offset=${offset}&$limit=${limit}&$count=${count}&scope_type=${scope_type}&scope_id=${scope_id}";
    }

    /**
     * 获取用户的草稿列表
     *
     * @param bizContextId 当前界面的业务标识
     * @param offset       数据偏移位置
     * @param limit        数据限制长度
     * @param needCount    是否需要总数
     * @param scopeType    范围类型
     * @param scopeId      范围id
     * @return 草稿列表和总数
     * @throws DaoException http请求异常
     */
    public Result query(String bizContextId, int offset, int limit, boolean needCount, String scopeType, String scopeId)
            throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        params.put("count", needCount);
        params.put("scope_type", scopeType);
        params.put("scope_id", scopeId);
        Map<String, Object> options = getOptions(bizContextId);
        return get(getResourceUri(), params, Result.class, options);
    }


    /**
     * Filled from the JSON body by the JsonProperty names count and items; a field missing from
     * the response leaves count at 0 or items null.
     */
    public static class Result {
        @JsonProperty("count")
        private int count;
        @JsonProperty("items")
        private List<Note> items;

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

        public List<Note> getItems() {
            return items;
        }

        public void setItems(List<Note> items) {
            this.items = items;
        }
    }
}
