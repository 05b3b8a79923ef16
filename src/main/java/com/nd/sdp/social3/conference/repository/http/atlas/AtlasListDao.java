/*
 * Fetches one page of an activity's image albums. queryAtlasList fills the activity id, offset and
 * limit into the query template and deserializes the reply into Result, whose items list holds the
 * albums.
 */
package com.nd.sdp.social3.conference.repository.http.atlas;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.CofAtlas;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取图集列表Dao
 */

public class AtlasListDao extends BasicRestDao<AtlasListDao.Result> {

    public AtlasListDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        // The offset and limit become the $offset and $limit query parameters. For example, offset
        // 20 and limit 10 are rendered as $offset=20&$limit=10.
        return "/activities/${id}/images?$offset=${offset}&$limit=${limit}";
    }

    public Result queryAtlasList(String bizContextId, int offset, int limit, String cofId) throws DaoException {

        Map<String, Object> param = new HashMap<>();
        param.put("offset", offset);
        param.put("limit", limit);
        param.put("id", cofId);

        Map<String, Object> options = getOptions(bizContextId);

        return get(getResourceUri(), param, Result.class, options);
    }

    /**
     * Mirrors the JSON reply, but only the "items" array is mapped. getItems returns null when the
     * reply has no such field.
     */
    public static class Result {

        @JsonProperty("items")
        private List<CofAtlas> items;

        public Result() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public List<CofAtlas> getItems() {
            return items;
        }

        public void setItems(List<CofAtlas> items) {
            this.items = items;
        }
    }
}
