/*
 * Shared base for action-bar entries: it inflates one icon-and-label layout, fills it from the
 * subclass getName and getIconRes, and routes clicks on the whole view to onClick3. Info and
 * bridge arrive later through bindInfo and setBridge, so subclasses must handle both being null.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseActionItem implements ActionItem {
	protected View rootView;
	protected ImageView iconView;
	protected TextView nameView;

	protected MicroblogInfoExt info;
	protected Context context;
	protected ActionBarPresenter.ActionBridge bridge;
	protected ViewConfig config;

	public BaseActionItem(Context context, ViewConfig config) {
		// Context and config are set before inflating because bindViews calls the subclass
		// getters, which run before the subclass constructor body, so subclass fields still hold
		// their defaults then.
		this.context = context;
		this.config = config;
		View inflate = View.inflate(context, R.layout.weibo_layout_item_view_more_action, null);
		bindViews(inflate);
		bindRootView(inflate);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	protected void bindRootView(View ll) {
		// A missing layout is rejected with IllegalArgumentException rather than leaving getView
		// returning null.
		if (ll == null) {
			throw new IllegalArgumentException();
		}
		rootView = ll;
		rootView.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				onClick3();
			}
		});
	}

	@Override
	public void bindInfo(MicroblogInfoExt infoExt) {
		this.info = infoExt;
	}

	@Override
	public void setBridge(ActionBarPresenter.ActionBridge bridge) {
		this.bridge = bridge;
	}

	public void setName(String actionString) {
		if (nameView != null)
			nameView.setText(actionString);
	}

	public void setIcon(int resId) {
		// Negative resource ids are ignored, leaving the previous icon.
		if (resId >= 0)
			iconView.setImageResource(resId);
	}

	private void bindViews(View view) {
		iconView = (ImageView) view.findViewById(R.id.iv_more_action_icon);
		nameView = (TextView) view.findViewById(R.id.tv_more_action_name);

		iconView.setImageResource(getIconRes());
		nameView.setText(getName());
	}

	@Override
	public View getView() {
		return rootView;
	}

	abstract String getName();

	abstract int getIconRes();

	abstract void onClick3();
}
