package com.nd.sdp.android.palyingrewardsdk.service;

import com.nd.sdp.android.palyingrewardsdk.bean.AwardInfo;
import com.nd.sdp.android.palyingrewardsdk.bean.AwardInfoList;
import com.nd.sdp.android.palyingrewardsdk.bean.AwardsPostResultInfo;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Service for sending awards and listing the awards an object or user has received.
 */
public interface IPlayRewardService {
    /**
     * 赠送打赏
     *
     * @param awardInfo 打赏数据类
     * @return AwardsPostResultInfo.class
     * @throws DaoException 请求异常
     */
    AwardsPostResultInfo createAwards(AwardInfo awardInfo) throws DaoException;

    /**
     * @param objType    打赏对象的类型 bb_forum 打赏的是帖子  bb_reply_reply 打赏的是回复 video_detail 打赏的是视频
     * @param objId      打赏对象的id
     * @throws DaoException
     */
    AwardInfoList getReceiveAwardsList(long toUid,
                                       int offset,
                                       int limit,
                                       String objType,
                                       String objId) throws DaoException;
}
