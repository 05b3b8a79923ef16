/*
 * Action-bar entry for reporting a post, added by the presenter when the post's uid differs from
 * the current user; it supplies the report label and icon and asks the bridge's canReport on
 * click.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class ReportActionItem extends BaseActionItem {

	public ReportActionItem(Context context, ViewConfig config) {
		super(context, config);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	String getName() {
		return context.getString(R.string.weibo_report);
	}

	@Override
	int getIconRes() {
		return R.drawable.general_weibo_button_report;
	}

	@Override
	void onClick3() {
		if (bridge != null && bridge.canReport()) {
			return;
		}

	}
}
