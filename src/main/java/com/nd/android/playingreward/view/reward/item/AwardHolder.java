/*
 * A mutable pair linking an AwardInfo with the RewardItem built for it. It has plain getters and
 * setters, no validation, and both fields start null.
 */
package com.nd.android.playingreward.view.reward.item;

import com.nd.sdp.android.palyingrewardsdk.bean.AwardInfo;
import com.nd.sdp.imapp.fix.Hack;

public class AwardHolder {

    private AwardInfo awardInfo;

    private RewardItem item;

    public AwardHolder() {
        // 保留对热修复 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AwardInfo getAwardInfo() {
        return awardInfo;
    }

    public void setItem(RewardItem item){
        this.item = item;
    }

    public void setAwardInfo(AwardInfo awardInfo) {
        this.awardInfo = awardInfo;
    }

    public RewardItem getItem(){
        return item;
    }
}
