/*
 * Lists everything the current user has entered in a selection, paged by the offset and limit
 * placeholders in the path. The response carries showcase entries under items and applications
 * under apply_items, and queryProductList merges both into one untyped list.
 */
package com.nd.sdp.social3.conference.repository.http.production;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.exhibits.ApplyExhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Exhibits;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我报名的展览列表
 */
public class MyExhibitsListDao extends ProductionBasicRestDao<MyExhibitsListDao.Result> {

    public MyExhibitsListDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities/${selection_id}/my_all_exhibits_list?$offset=${offset}&$limit=${limit}";
    }

    public List<Object> queryProductList(String bizContextId, String selectionId, int offset, int limit) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("offset", offset);
        param.put("limit", limit);
        param.put("selection_id", selectionId);
        Map<String, Object> options = getOptions(bizContextId);
        Result result = get(getResourceUri(), param, Result.class, options);
        // Returns null only when the whole response is null; otherwise a new list is built,
        // skipping either part that is missing.
        List<Object> dataList = null;
        if (result != null) {
            dataList = new ArrayList<>();
            if (result.getExhibitsList() != null) {
                // Exhibits come first and ApplyExhibits after, so callers must test each element's
                // type to tell them apart; with 3 items and 2 apply_items the result has 5
                // elements, and indexes 0 to 2 are Exhibits.
                dataList.addAll(result.getExhibitsList());
            }
            if (result.getApplyExhibitsList() != null) {
                dataList.addAll(result.getApplyExhibitsList());
            }
        }
        return dataList;
    }

    /**
     * The field names differ from the JSON keys, so the JsonProperty annotations carry the mapping
     * of items and apply_items.
     */
    public static class Result {
        @JsonProperty("items")
        private List<Exhibits> exhibitsList;
        @JsonProperty("apply_items")
        private List<ApplyExhibits> applyExhibitsList;

        public Result() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public List<Exhibits> getExhibitsList() {
            return exhibitsList;
        }

        public void setExhibitsList(List<Exhibits> exhibitsList) {
            this.exhibitsList = exhibitsList;
        }

        public List<ApplyExhibits> getApplyExhibitsList() {
            return applyExhibitsList;
        }

        public void setApplyExhibitsList(List<ApplyExhibits> applyExhibitsList) {
            this.applyExhibitsList = applyExhibitsList;
        }
    }
}
