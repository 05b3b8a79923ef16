/*
 * Action-bar entry for deleting a post, added by the presenter only when the post's uid matches
 * the current user; it supplies the delete label and icon and asks the bridge's canDelete on
 * click.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class DeleteActionItem extends BaseActionItem {

	public DeleteActionItem(Context context, ViewConfig config) {
		super(context, config);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	String getName() {
		return context.getString(R.string.weibo_delete);
	}

	@Override
	int getIconRes() {
		return R.drawable.general_weibo_button_delete;
	}

	@Override
	void onClick3() {
		if (bridge != null && bridge.canDelete()) {
			return;
		}
	}
}
