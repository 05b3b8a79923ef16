/*
 * Action-bar entry that calls the post to the top: after the bridge check, a click with bound info
 * runs callTop on a PraiseCallShareHelper whose onContentReady forwards a message using this
 * item's context.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class PraiseActionItem extends BaseActionItem {

	public PraiseActionItem(Context context, ViewConfig config) {
		super(context, config);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	String getName() {
		return context.getString(R.string.weibo_call_praise);
	}

	@Override
	int getIconRes() {
		return R.drawable.weibo_selector_bottompopup_icon_praise;
	}

	@Override
	void onClick3() {
		if (bridge != null && bridge.canPraise()) {
			return;
		}

		if (info != null) {
			// Created on first click and kept, so repeated clicks reuse the same helper.
			if (praiseAction == null) {
				praiseAction = new PraiseCallShareHelper() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onContentReady() {
						sendForwardMessage(PraiseActionItem.this.context);
					}
				};
			}
			praiseAction.callTop(context, info, config);
		}
	}

	private PraiseCallShareHelper praiseAction;
}
