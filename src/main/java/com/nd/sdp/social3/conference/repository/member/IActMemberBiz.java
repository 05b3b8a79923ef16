/*
 * Business-context-aware counterpart of IActMember: the same paged sign-up member query, plus a
 * leading bizContextId argument.
 */
package com.nd.sdp.social3.conference.repository.member;

import com.nd.sdp.social3.conference.entity.ActivityMember;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public interface IActMemberBiz {


    /**
     * 获取参加活动的人员列表
     *
     * @throws DaoException
     */

    List<ActivityMember> getActSignUpMember(String bizContextId, int offset, int limit, String actId, String status)
            throws DaoException;
}
