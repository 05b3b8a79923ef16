/*
 * Action-bar entry for sharing a post: after the bridge check, a click with bound info runs share
 * on a ShareHelper created on first use and kept, whose onShareFinished calls shareLink with this
 * item's context and config.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class ShareActionItem extends BaseActionItem {

	public ShareActionItem(Context context, ViewConfig config) {
		super(context, config);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	String getName() {
		return context.getString(R.string.weibo_share_to);
	}

	@Override
	int getIconRes() {
		return R.drawable.general_weibo_button_share;
	}

	@Override
	void onClick3() {
		if (bridge != null && bridge.canShare()) {
			return;
		}
		// Without bound info the click goes no further, so updateInfo must have run first.
		if (info != null) {
			if (shareAction == null) {
				shareAction = new ShareHelper() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onShareFinished() {
						shareLink(ShareActionItem.this.context, ShareActionItem.this.config);
					}
				};
			}
			shareAction.share(context, info, config);
		}
	}

	private ShareHelper shareAction;
}
