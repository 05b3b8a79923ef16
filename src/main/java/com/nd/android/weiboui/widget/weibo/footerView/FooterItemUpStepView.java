package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;

import com.nd.app.factory.zjyx.R;

/**
 * The "top" button of a microblog's footer (menu item {@code top_tread}): the like of the microblog shown with the
 * up icons.
 */
public final class FooterItemUpStepView extends FooterItemPraiseView {

    public FooterItemUpStepView(Context context) {
        super(context);
    }

    @Override
    int getIconRes() {
        return R.drawable.social_weibo_icon_step_normal;
    }

    @Override
    int getChosenIconRes() {
        return R.drawable.social_weibo_icon_step_chose;
    }
}
