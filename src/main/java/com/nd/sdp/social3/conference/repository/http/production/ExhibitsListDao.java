/*
 * Loads one page of a selection's showcase entries from the production service and unwraps the
 * items list from the Result wrapper. Vote data is requested by the fixed show_vote flag in the
 * path.
 */
package com.nd.sdp.social3.conference.repository.http.production;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.exhibits.Exhibits;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 精彩秀列表
 */
public class ExhibitsListDao extends ProductionBasicRestDao<ExhibitsListDao.Result> {

    public ExhibitsListDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        // Paging here uses page and limit, unlike the offset-based query in MyExhibitsListDao.
        return "/activities/${selection_id}/exhibits?page=${page}&limit=${limit}&show_vote=true";
    }

    public List<Exhibits> queryProductList(String bizContextId, String selectionId, int page, int limit) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("page", page);
        param.put("limit", limit);
        param.put("selection_id", selectionId);
        Map<String, Object> options = getOptions(bizContextId);
        Result result = get(getResourceUri(), param, Result.class, options);
        // A null response yields null rather than an empty list, and items may also be null if the
        // JSON lacks it, so callers must check for null.
        return result != null ? result.getItems() : null;
    }

    public static class Result {
        @JsonProperty("items")
        private List<Exhibits> items;

        public Result() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public List<Exhibits> getItems() {
            return items;
        }
    }
}
