/*
 * Contract for paging the members who signed up for an activity, by activity id and status,
 * without a business context id.
 */
package com.nd.sdp.social3.conference.repository.member;

import com.nd.sdp.social3.conference.entity.ActivityMember;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public interface IActMember {
    /**
     * 获取参加活动的人员列表
     *
     * @throws DaoException
     */

    List<ActivityMember> getActSignUpMember(int offset, int limit, String actId, String status)
            throws DaoException;
}
