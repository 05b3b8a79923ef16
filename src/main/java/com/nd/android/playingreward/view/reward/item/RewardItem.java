package com.nd.android.playingreward.view.reward.item;

import android.util.Pair;

public interface RewardItem {

    /**
     * Display name of the reward.
     */
    String getName();

    /**
     * 获取图标
     * @return pair.first 本地默认图片的id pair.second 网络图片的url，可为空串
     */
    Pair<Integer, String> getIcon();

}
