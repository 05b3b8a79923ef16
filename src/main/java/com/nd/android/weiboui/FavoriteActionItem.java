/*
 * Action-bar entry that toggles the post's favorite state: bindInfo derives favorited from the
 * post's favorite info and sets the matching label and icon, and clicks pass the bridge check
 * before the post goes to a FavoriteToggler.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class FavoriteActionItem extends BaseActionItem {

	public FavoriteActionItem(Context context, ViewConfig config) {
		super(context, config);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private boolean favorited;

	@Override
	public void bindInfo(MicroblogInfoExt infoExt) {

		super.bindInfo(infoExt);
		if (info != null && info.getFavoriteInfo() != null) {
			// A missing post or missing favorite info counts as not favorited.
			favorited = info.getFavoriteInfo().isFavorite();
		} else {
			favorited = false;
		}
		updateFavoriteState();
	}

	protected void updateFavoriteState() {
		// A favorited post shows the cancel-collect label with the nocollect icon, otherwise the
		// collect label and icon.
		if (favorited) {
			setName(context.getString(R.string.weibo_cancel_collect));
			setIcon(R.drawable.general_bottom_button_nocollect);
		} else {
			setName(context.getString(R.string.weibo_collect));
			setIcon(R.drawable.general_bottom_button_collect);
		}
	}

	@Override
	String getName() {
		return context.getString(R.string.weibo_collect);
	}

	@Override
	int getIconRes() {
		// Called from the base constructor before favorited is assigned, so the first icon is
		// always the collect one.
		return favorited ? R.drawable.general_bottom_button_nocollect : R.drawable.general_bottom_button_collect;
	}

	@Override
	void onClick3() {
		if (bridge != null && bridge.canFavorite()) {
			return;
		}

		if (info != null) {
			if (collectAction == null) {
				collectAction = new FavoriteToggler() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onFavoriteToggled() {
					}
				};
			}
			collectAction.toggleFavorite(context, info, config);
		}
	}

	private FavoriteToggler collectAction;
}
