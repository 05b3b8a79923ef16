/*
 * REST access for awards built on RestDao. createAwards posts an award to the awards resource and
 * maps the reply to AwardsPostResultInfo, while getReceiveAwards builds a filtered query on the
 * same resource and maps it to AwardInfoList. Both URLs begin with the ${PlayRewardUrl}
 * placeholder, which PlayRewardConfigInterface.setPlayRewardConfig binds.
 */
package com.nd.sdp.android.palyingrewardsdk.dao;

import android.text.TextUtils;

import com.nd.sdp.android.palyingrewardsdk.bean.AwardInfo;
import com.nd.sdp.android.palyingrewardsdk.bean.AwardInfoList;
import com.nd.sdp.android.palyingrewardsdk.bean.AwardsPostResultInfo;
import com.nd.sdp.android.palyingrewardsdk.common.PlayRewardRequireUrl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Date;

import utils.LogUtils;

/**
 * Description:打赏数据访问层
 */

public class AwardDao extends RestDao<AwardsPostResultInfo> {

    private static final String TAG = AwardDao.class.getSimpleName();

    public AwardDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return PlayRewardRequireUrl.AWARD;
    }

    /**
     * 赠送打赏
     *
     * @param awardInfo 打赏数据类
     * @return AwardsPostResultInfo.class
     * @throws DaoException 请求异常
     */
    public AwardsPostResultInfo createAwards(AwardInfo awardInfo) throws DaoException {
        LogUtils.d(TAG, "createAwards post start: " + new Date(System.currentTimeMillis()).toString());

        StringBuilder url = new StringBuilder(getResourceUri());
        AwardsPostResultInfo awardsPostResultInfo =
                post(url.toString(), awardInfo, null, AwardsPostResultInfo.class);
        LogUtils.d(TAG, "createAwards post end: " + new Date(System.currentTimeMillis()).toString() + "\n" +
                " post url: " + url.toString());
        return awardsPostResultInfo;
    }

    /**
     * 获取物品的打赏列表
     *
     * @param offset     打赏列表的偏移数
     * @param limit      返回打赏列表的最大数量
     * @param objType    打赏对象的类型 bb_forum 打赏的是帖子  bb_reply_reply 打赏的是回复 video_detail 打赏的是视频
     * @param objId      打赏对象的id
     * @return AwardInfoList.class
     * @throws DaoException 请求异常
     */
    public AwardInfoList getReceiveAwards(long toUid,
                                          int offset,
                                          int limit,
                                          String objType,
                                          String objId) throws DaoException {
        StringBuffer url = new StringBuffer(PlayRewardRequireUrl.AWARD_LIST);

        // The paging parameters are always sent, and AWARD_LIST already ends with "?", so the
        // first one needs no separator.
        url.append("$offset=").append(offset);
        url.append("&$limit=").append(limit);

        // Optional filters are added only when set, so a toUid of 0 or less and an empty objType
        // or objId are left out. For example, toUid 5, offset 0, limit 20 and objType
        // "video_detail" with no objId give
        // awards?$offset=0&$limit=20&to_uid=5&object_type=video_detail.
        if (toUid > 0) {
            url.append("&to_uid=").append(toUid);
        }
        if (!TextUtils.isEmpty(objType)) {
            url.append("&object_type=").append(objType);
        }
        if (!TextUtils.isEmpty(objId)) {
            url.append("&object_id=").append(objId);
        }
        // The values are appended as given, without URL encoding.
        return get(url.toString(), null, AwardInfoList.class);
    }
}
