/*
 * A backpack-gift reward. With no ItemType it falls back to the generic gift name and an empty
 * icon URL. Otherwise it takes the item's title and builds a 160-size content-service download URL
 * for its icon, which loadIconUrl extends. The local gift drawable is always kept as pair.first.
 */
package com.nd.android.playingreward.view.reward.item;

import android.util.Pair;

import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.urlfactory.image.ImageUrlFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;

public class GiftRewardItem extends BaseRewardItem {

    /**
     * 背包礼物表示的打赏模板
     *
     * @param itemType 背包礼物描述
     */
    public GiftRewardItem(ItemType itemType) {
        name = (itemType == null)
                ? AppFactory.instance().getIApfApplication().getApplicationContext().getString(R.string.reward_gift)
                : itemType.getTitle();

        // 使用背包礼物的图片加载关联的图片
        icon = new Pair<Integer, String>(R.drawable.live_reward_icon_gift,
                (itemType == null) ? ""
                : loadIconUrl(CsManager.getDownCsUrlByRangeDen(itemType.getIconPath(), CsManager.CS_FILE_SIZE.SIZE_160)));
        // 保留对热修复 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 拼接背包图标的地址，失败时返回空串
     *
     * @param url 内容服务的图片下载地址
     */
    private static String loadIconUrl(String url) {
        String iconUrl = "";
        try {
            // Extends the download URL through ImageUrlFactory. An IllegalArgumentException is
            // logged and leaves the empty string, so the local drawable is used; other exceptions
            // propagate.
            iconUrl = ImageUrlFactory.appendUpon(url)
                    .ext()
                    .url();
        } catch (IllegalArgumentException e) {
            Logger.w("BackpackImageLoader", e.getMessage());
        }

        return iconUrl;
    }
}
