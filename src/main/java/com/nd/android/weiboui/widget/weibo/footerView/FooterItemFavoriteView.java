/*
 * Footer button for favoriting a microblog: binding reads the favorite info to set the highlighted
 * state, and setHighlighted swaps the icon between chosen and normal drawables. A click, gated by
 * RbacCheck, shows a toast and stops when the publish type is non-zero. Otherwise it hands the
 * toggle to a lazily created FavoriteToggler whose callback rebinds the same microblog, so
 * highlight and count are read again after the toggle.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;

import com.nd.android.weiboui.FavoriteToggler;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.common.ToastUtils3;
import com.nd.app.factory.zjyx.R;
import com.nd.social.rbac.aspect.annotation.RbacCheck;

/**
 * 收藏按钮控件
 */
public final class FooterItemFavoriteView extends FooterItemBaseView {

	/**
	 * Created on the first allowed click and reused on later clicks.
	 */
	private FavoriteToggler favoriteCallback;

	public FooterItemFavoriteView(Context context) {
		super(context);
	}

	@Override
	public void bindMicroblog(MicroblogInfoExt microblog) {
		super.bindMicroblog(microblog);

        // Missing favorite info counts as not favorited, matching the 0 fallback in getCount2.
        boolean isFavorited = (this.microblog.getFavoriteInfo() == null) ? false : this.microblog.getFavoriteInfo()
                .isFavorite();
        setHighlighted(isFavorited);
	}

	@Override
	String getLabel() {
		return context.getString(R.string.weibo_collect);
	}

	@Override
	int getIconRes() {
		return R.drawable.social_weibo_icon_collect_normal;
	}

	@Override
	long getCount2() {
		return (microblog.getFavoriteInfo() != null) ? microblog.getFavoriteInfo().getCount() : 0;
	}

	@RbacCheck(code = "com.nd.social.weibo_interaction_favorate_button", componentId = "com.nd.social.weibo")
    @Override
    void onFooterItemClick() {
		// Only publish type 0 may be favorited; any other value shows the privacy toast.
		if (microblog.getPublishType() != 0) {
			ToastUtils3.showToast(context, context.getString(R.string.weibo_privacy_forbid_collect));
			return;
		}

		if (favoriteCallback == null) {
			// 收藏状态切换后重新绑定以刷新显示
			favoriteCallback = new FavoriteToggler() {
				@Override
				public void onFavoriteToggled() {
					bindMicroblog(microblog);
				}
			};
		}
		favoriteCallback.toggleFavorite(context, microblog, viewConfig);
	}

	@Override
	public void setHighlighted(boolean highlighted) {
		super.setHighlighted(highlighted);
		// Runs after super.setHighlighted, so this icon choice is the last one applied.
		iconView.setImageResource(highlighted
				? R.drawable.social_weibo_icon_collect_chose
						: R.drawable.social_weibo_icon_collect_normal);
	}
}
