/*
 * Covers any currency other than flower or gift. The name is the given currency name, or a
 * localized generic name when that is null or empty. The icon is the local gold drawable with no
 * URL.
 */
package com.nd.android.playingreward.view.reward.item;

import android.text.TextUtils;
import android.util.Pair;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class OtherRewardItem extends BaseRewardItem {

    /**
     * 其他虚拟币表示的打赏模板
     *
     * @param currency 虚拟币名称
     */
    public OtherRewardItem(String currency) {
        // TextUtils.isEmpty is true for both null and "", so either falls back to the generic
        // name.
        name = (TextUtils.isEmpty(currency))
                ? AppFactory.instance().getIApfApplication().getApplicationContext().getString(R.string.reward_emoney_other)
                : currency;

        icon = new Pair<Integer, String>(R.drawable.live_reward_icon_gold, "");
        // 保留对热修复 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
