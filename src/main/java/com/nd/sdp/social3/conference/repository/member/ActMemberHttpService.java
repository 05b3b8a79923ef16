/*
 * Fetches signed-up activity members over HTTP: each call builds an ActMemberDao, runs
 * queryActMember and unwraps the item list from its Result.
 */
package com.nd.sdp.social3.conference.repository.member;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ActivityMember;
import com.nd.sdp.social3.conference.repository.http.dao.ActMemberDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class ActMemberHttpService implements IActMemberBiz {

    public ActMemberHttpService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<ActivityMember> getActSignUpMember(String bizContextId, int offset, int limit, String activityId,
            String status) throws DaoException {
        ActMemberDao dao = new ActMemberDao();

        ActMemberDao.Result actMembers = dao.queryActMember(bizContextId, offset, limit, activityId, status);

        // A null Result yields null rather than an empty list, so callers must null-check;
        // DaoException passes through uncaught.
        return actMembers != null ? actMembers.getItems() : null;
    }

}
