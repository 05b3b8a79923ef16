/*
 * Action-bar entry showing a post's comment switch: it starts with the disable label and forbid
 * icon, and bindInfo swaps both according to the counter's comment switch.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class CommentActionItem extends BaseActionItem {

	public CommentActionItem(Context context, ViewConfig config) {
		super(context, config);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	String getName() {
		return context.getString(R.string.weibo_disable_comment);
	}

	@Override
	int getIconRes() {
		return R.drawable.general_weibo_button_comment_forbid;
	}

	@Override
	void onClick3() {
		if (bridge != null && bridge.canComment()) {
			return;
		}
	}

	@Override
	public void bindInfo(MicroblogInfoExt infoExt) {
		super.bindInfo(infoExt);

		// With no post or no counter the item keeps whatever label and icon it already shows.
		if (info == null || info.getObjectCount() == null) {
			return;
		}
		CmtIrtObjectCounter counter = info.getObjectCount();
		String actionString = context.getResources().getString(R.string.weibo_enable_comment);
		// A true switch shows the disable label with the forbid icon; false shows the enable label
		// with the allow icon.
		if (counter.isCommentSwitch()) {
			actionString = context.getResources().getString(R.string.weibo_disable_comment);
		}
		setName(actionString);
		setIcon(counter.isCommentSwitch() ? R.drawable.general_weibo_button_comment_forbid : R.drawable.general_weibo_button_comment_allow);
	}
}
