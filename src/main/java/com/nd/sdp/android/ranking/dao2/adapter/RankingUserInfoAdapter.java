/*
 * Builds the current user's RankingUserInfo from a RankingUser returned by the server. The uid and
 * avatar come from UCManager's logged-in user, not from the RankingUser. Rank, movement and the
 * description text are derived from num, old_num and difference, using localized strings resolved
 * once in the constructor.
 */
package com.nd.sdp.android.ranking.dao2.adapter;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ranking.dao2.entity.RankingUser;
import com.nd.sdp.android.ranking.entiy.RankingTitleTab;
import com.nd.sdp.android.ranking.entiy.RankingUserInfo;
import com.nd.smartcan.accountclient.UCManager;

/**
 * 排行榜当前用户处理
 */
public class RankingUserInfoAdapter implements IDataAdapter<RankingUserInfo, RankingUser> {


    private final String mStrRankDesc;
    private final String mStrRankSubDesc;
    private final String mStrRankDiffDesc;
    private final String mUnit;
    private final String mChampionDesc;

    public RankingUserInfoAdapter(Context context,RankingTitleTab rankingTitleTab) {
        mStrRankDesc = context.getString(R.string.rank_will_up);
        mStrRankSubDesc = context.getString(R.string.rank_will_up2);
        mStrRankDiffDesc = context.getString(R.string.rank_will_up_diff);

        String unit = rankingTitleTab.getRank_unit();

        // A null unit becomes "", so the difference text never contains "null".
        mUnit = unit == null ? "" : unit;
        mChampionDesc = context.getString(R.string.rank_champion);

    }

    @Override
    public RankingUserInfo adapt(RankingUser rankingUser)
    {
        RankingUserInfo rankingUserInfo = new RankingUserInfo();
        rankingUserInfo.setUid(String.valueOf(UCManager.getInstance().getCurrentUserId()));
        rankingUserInfo.setUserIcon(UCManager.getInstance().getAvatarWithUid(UCManager.getInstance().getCurrentUserId(), null, 0));
        rankingUserInfo.setReward(false);
        // Only num > 0 counts as ranked; 0 and -1 are treated as unranked.
        rankingUserInfo.setIsRank(rankingUser.getNum()>0);
        // num -1 shows the mStrRankDesc text. Any other value shows the number itself, so 0 shows
        // "0".
        rankingUserInfo.setRank(String.valueOf(rankingUser.getNum() == -1 ? mStrRankDesc : rankingUser.getNum()));
        // Example: old_num 5 and num 3 give float true and floatRank 2. With old_num 0, float is
        // false, yet floatRank is still computed as -num.
        rankingUserInfo.setFloat(rankingUser.getOldNum() > 0 && (rankingUser.getNum() - rankingUser.getOldNum() != 0));
        rankingUserInfo.setFloatRank(rankingUser.getOldNum() - rankingUser.getNum());

        if (rankingUser.getNum() == 1){
            rankingUserInfo.setDesc(mChampionDesc);
        }else {
            // num 1 was handled first. A ranked user gets the difference truncated to an int (12.8
            // becomes 12) and formatted with the unit into mStrRankDiffDesc. An unranked user gets
            // mStrRankSubDesc.
            rankingUserInfo.setDesc(!rankingUserInfo.isRank() ? mStrRankSubDesc :
                    String.format(mStrRankDiffDesc, Double.valueOf(rankingUser.getDifference()).intValue(), mUnit));
        }
        return rankingUserInfo;
    }


}
