package com.nd.android.weiboui.widget.weibo.footerView;

import android.app.Activity;
import android.content.Context;

import com.nd.android.weiboui.business.RewardManager;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;

/**
 * The reward button of a microblog's footer: opens the reward of the microblog's author (when rewards are
 * offered).
 */
public final class FooterItemRewardView extends FooterItemBaseView {

    /** Request code of the reward page. */
    public static final int REQUEST_REWARD = 1001;

    public FooterItemRewardView(Context context) {
        super(context);
    }

    @Override
    int getIconRes() {
        return R.drawable.social_weibo_icon_reward;
    }

    @Override
    String getLabel() {
        return context.getString(R.string.weibo_reward);
    }

    @Override
    long getCount2() {
        return 0;
    }

    @Override
    void onFooterItemClick() {
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        if (activity != null && RewardManager.INSTANCE.isRewardSupported()) {
            RewardManager.INSTANCE.doReward(activity, microblog, REQUEST_REWARD);
        }
    }
}
