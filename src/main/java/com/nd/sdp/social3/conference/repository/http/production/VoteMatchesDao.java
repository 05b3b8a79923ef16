/*
 * Fetches a user's vote information for one selection from the production service. The user id is
 * a path segment, and vote_from_all is fixed to true in the query.
 */
package com.nd.sdp.social3.conference.repository.http.production;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.exhibits.VoteMatches;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取用户投票信息
 */
public class VoteMatchesDao extends ProductionBasicRestDao<VoteMatches> {

    public VoteMatchesDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities/${selection_id}/user/${user_id}?vote_from_all=true";
    }

    public VoteMatches getVoteMatches(String bizContextId, String selectionId, long uid) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("selection_id", selectionId);
        // uid goes in as a long rather than a String, unlike the other ids here; the "user_id" key
        // must match the template name.
        param.put("user_id", uid);
        Map<String, Object> options = getOptions(bizContextId);
        return get(getResourceUri(), param, VoteMatches.class, options);
    }
}
