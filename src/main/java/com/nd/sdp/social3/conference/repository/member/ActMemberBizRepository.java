/*
 * Repository for listing the members signed up to an activity within a business context. It passes
 * every argument straight to an ActMemberHttpService built once per instance.
 */
package com.nd.sdp.social3.conference.repository.member;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ActivityMember;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class ActMemberBizRepository extends Repository implements IActMemberBiz {
    private IActMemberBiz mHttpService;

    public ActMemberBizRepository() {
        mHttpService = new ActMemberHttpService();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Offset, limit, activity id and status reach ActMemberDao unchanged; the list, which may be
     * null, is returned as is.
     */
    @Override
    public List<ActivityMember> getActSignUpMember(String bizContextId, int offset, int limit, String activityId,
            String status) throws DaoException {
        return mHttpService.getActSignUpMember(bizContextId, offset, limit, activityId, status);
    }
}
