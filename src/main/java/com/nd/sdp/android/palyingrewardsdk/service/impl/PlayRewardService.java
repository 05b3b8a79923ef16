/*
 * Forwards award requests to a new AwardDao on each call. It either creates an award or lists the
 * awards a user has received, paged by offset and limit and filtered by object type and id. No
 * state is held, so calls need no order.
 */
package com.nd.sdp.android.palyingrewardsdk.service.impl;

import com.nd.sdp.android.palyingrewardsdk.bean.AwardInfo;
import com.nd.sdp.android.palyingrewardsdk.bean.AwardInfoList;
import com.nd.sdp.android.palyingrewardsdk.bean.AwardsPostResultInfo;
import com.nd.sdp.android.palyingrewardsdk.dao.AwardDao;
import com.nd.sdp.android.palyingrewardsdk.service.IPlayRewardService;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The award service over the award server (AwardDao).
 */
public class PlayRewardService implements IPlayRewardService {

    @Override
    public AwardsPostResultInfo createAwards(AwardInfo awardInfo) throws DaoException {
        // A fresh dao serves each call, and any DaoException it throws reaches the caller
        // unchanged.
        return new AwardDao().createAwards(awardInfo);
    }

    @Override
    public AwardInfoList getReceiveAwardsList(long toUid, int offset, int limit, String objType,
                                              String objId) throws DaoException {
        return new AwardDao().getReceiveAwards(toUid, offset, limit, objType, objId);
    }
}
