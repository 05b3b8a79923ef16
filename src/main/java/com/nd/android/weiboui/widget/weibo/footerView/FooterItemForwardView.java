/*
 * Footer button for forwarding a microblog: label, icon and retweet count feed the base view, and
 * a click opens the forward composer. The click, gated by RbacCheck, is refused with a toast when
 * the publish type is non-zero or the microblog carries a non-empty cipher.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;

import com.nd.android.weiboui.utils.common.ToastUtils3;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.social.rbac.aspect.annotation.RbacCheck;

import utils.StringUtils;

/**
 * 转发按钮控件
 */
public final class FooterItemForwardView extends FooterItemBaseView {

	public FooterItemForwardView(Context context) {
		super(context);
	}

	@Override
	String getLabel() {
		return context.getString(R.string.weibo_transmit);
	}

	@Override
	int getIconRes() {
		return R.drawable.social_view_icon_forword_normal;
	}

	@Override
	long getCount2() {
		return microblog.getRetweetNum();
	}


	@RbacCheck(code = "com.nd.social.weibo_interaction_forward_button", componentId = "com.nd.social.weibo")
    @Override
    void onFooterItemClick() {

		if (microblog.getPublishType() != 0 || !StringUtils.isEmpty(microblog.getMicroBlogCipher())) {
			ToastUtils3.showToast(context, context.getString(R.string.weibo_privacy_forbid_forward));
			return;
		}

		// Stays false when no callback is set; otherwise the callback's isFooterEnabled result
		// becomes the composer's local forward broadcast flag.
		boolean isNeedLocalForwardBroadcast = false;

		if (callback != null) {
			isNeedLocalForwardBroadcast = callback.isFooterEnabled();
		}
		// forceCloseSelectCircle and bizContextId pass straight through from viewConfig.
		WeiboActivityUtils.openForwardCompose(context, microblog,
				isNeedLocalForwardBroadcast,
				viewConfig.forceCloseSelectCircle,
				viewConfig.bizContextId);
	}

}
