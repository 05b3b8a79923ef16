/*
 * Chooses a RewardItem subclass by comparing the award's currency case-insensitively with
 * "flower", then "gift"; anything else becomes an OtherRewardItem. A null currency matches neither
 * literal and also falls to the last branch.
 */
package com.nd.android.playingreward.view.reward.item;

import com.nd.android.playingreward.util.AwardDataHelper;
import com.nd.sdp.android.palyingrewardsdk.bean.AwardInfo;

public class RewardItemFactory {

    /**
     * 获取内部包含的一个单项奖励
     * @param awardInfo 奖励信息
     * @return 单项奖励
     */
    public static RewardItem create(AwardInfo awardInfo) {

        // 1. 鲜花
        if ("flower".equalsIgnoreCase(awardInfo.getCurrency())) {
            return new FlowerRewardItem();
        }

        // 2. 背包礼物
        else if ("gift".equalsIgnoreCase(awardInfo.getCurrency())) {
            // The pack id is parsed with -1 passed as the default, and the result is resolved to
            // an ItemType that may be null.
            int itemType = AwardDataHelper.parseInt(awardInfo.getPackId(), -1);
            return new GiftRewardItem(AwardDataHelper.getItemType(itemType));
        }

        // 3. 其他虚拟币
        else {
            // The code is mapped to a display name; an empty result makes OtherRewardItem use its
            // generic name.
            String currency = AwardDataHelper.getCurrencyName(awardInfo.getCurrency());
            return new OtherRewardItem(currency);
        }
    }
}
