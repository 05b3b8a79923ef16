/*
 * Context-free variant of the member lookup: it implements IActMember by calling the biz-aware
 * HTTP service with an empty business context id.
 */
package com.nd.sdp.social3.conference.repository.member;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ActivityMember;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class ActMemberRepository implements IActMember {
    private IActMemberBiz mHttpService;


    public ActMemberRepository() {
        mHttpService = new ActMemberHttpService();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * Returns the service's list unchanged, including null when the DAO gives back no Result.
     */
    @Override
    public List<ActivityMember> getActSignUpMember(int offset, int limit, String activityId,
            String status) throws DaoException {
        return mHttpService.getActSignUpMember("", offset, limit, activityId, status);
    }

}
