/*
 * Casts a vote for one showcase entry by posting with no body to the vote action path. The
 * selection and entry ids are filled from the param map, and the vote id read from the response is
 * returned.
 */
package com.nd.sdp.social3.conference.repository.http.production;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 精彩秀投票
 */
public class VoteExhibitsDao extends ProductionBasicRestDao<VoteExhibitsDao.Result> {

    public VoteExhibitsDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities/${selection_id}/exhibits/${id}/actions/vote_from_all";
    }

    public String voteProduct(String bizContextId, String selectionId, String exhibitsId) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("selection_id", selectionId);
        param.put("id", exhibitsId);
        Map<String, Object> options = getOptions(bizContextId);
        Result result = post(getResourceUri(), null, param, Result.class, options);
        // A null response gives an empty string, but a response lacking voteId still gives null.
        return result != null ? result.getVoteId() : "";
    }

    public static class Result {
        /**
         * The JSON key is camel-case voteId, unlike the snake_case keys used elsewhere in this
         * module.
         */
        @JsonProperty("voteId")
        private String voteId;

        public Result() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getVoteId() {
            return voteId;
        }
        public void setVoteId(String voteId) {
            this.voteId = voteId;
        }
    }
}
