/*
 * A flower reward with a localized name and the local flower icon. The empty URL in the icon pair
 * means no network image.
 */
package com.nd.android.playingreward.view.reward.item;

import android.util.Pair;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class FlowerRewardItem extends BaseRewardItem {

    /**
     * 鲜花表示的打赏模板
     */
    public FlowerRewardItem() {

        // Reads the string through the application context from AppFactory, so AppFactory must be
        // set up before this item is created.
        name = AppFactory.instance().getIApfApplication().getApplicationContext().getString(R.string.reward_flower);

        icon = new Pair<Integer, String>(R.drawable.live_reward_icon_flower, "");
        // 保留对热修复 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
