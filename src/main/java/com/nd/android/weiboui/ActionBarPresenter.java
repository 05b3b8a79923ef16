/*
 * Builds a horizontal row of action buttons for one microblog post inside a caller-supplied
 * LinearLayout. The constructor creates every item at once, in the order share, configured menu
 * entries, delete-or-report, then comment, and adds each view with the shared bridge. Items get no
 * post at construction, so the caller must call updateInfo before clicks that need info can act.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.widget.LinearLayout;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.ActionMenuManager;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.WeiboConfig;

import java.util.ArrayList;
import java.util.List;

public class ActionBarPresenter {
	protected Context context;
	protected LinearLayout container;
	protected ActionBridge bridge;

	protected MicroblogInfoExt info;
	protected ViewConfig config;
	protected List<ActionItem> items = new ArrayList<ActionItem>();

	/**
	 * Lets the host decide per action; each item asks the matching method first and stops its own
	 * click handling when it returns true.
	 */
	public interface ActionBridge {
		boolean canFavorite();

		boolean canPraise();

		boolean canDelete();

		boolean canReport();

		boolean canShare();

		boolean canComment();
	}

	public ActionBarPresenter(Context context, MicroblogInfoExt info, LinearLayout container, ActionBridge bridge, ViewConfig config) {
		if (container == null ||info == null) {
			throw new IllegalArgumentException();
		}
		this.context = context;
		this.container = container;
		this.bridge = bridge;
		this.info = info;
		this.config = config;
		init();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Replaces the stored post and rebinds every item, which refreshes state such as the favorite
	 * label and the comment switch.
	 */
	public void updateInfo(MicroblogInfoExt microblogInfoExt) {
		this.info = microblogInfoExt;
		for (ActionItem proxy : items) {
			proxy.bindInfo(microblogInfoExt);
		}
	}

	private void init() {
		container.setOrientation(LinearLayout.HORIZONTAL);
		buildActions();
	}

	private void buildActions() {
		addShareItem();
		List<String> configItems = ActionMenuManager.INSTANCE.getActionMenuItems();

		// Entries follow the configured list order; names other than favorite and callTop are
		// ignored, and a duplicate name yields a second item.
		for (String item : configItems) {
			ActionItem proxy = null;
			switch (item) {
			case "favorite":
				if (ActionMenuManager.isFavoriteBottomMenuConfig()) {
					proxy = new FavoriteActionItem(context, config);
				}
				break;
				
			case "callTop":
				if (config.isNeedCallPraise) {
					proxy = new PraiseActionItem(context, config);
				}
				break;

			default:
				break;
			}
			if (proxy != null) {
				items.add(proxy);
			}
		}
		addOwnerItem();
		addCommentItem();
		addItemsToContainer();
	}

	private void addShareItem() {
		// 能分享同时分享开关打开时，才添加分享菜单
		if (BottomMenuManager.INSTANCE.isNeedShareFunction() && config.isNeedShare) {
			ShareActionItem proxy = new ShareActionItem(context, config);
			items.add(proxy);
		}
	}

	private void addOwnerItem() {
		// 本人发表的微博，显示删除；他人可显示举报。
		ActionItem proxy = null;
		// One of delete or report is always added, so every row has an owner item.
		if (info.getUid() == WeiboConfig.getCurrentUid()) {
			proxy = new DeleteActionItem(context, config);
		} else {
			proxy = new ReportActionItem(context, config);
		}
		items.add(proxy);
	}

	private void addItemsToContainer() {
		for (ActionItem proxy : items) {
			proxy.setBridge(bridge);
			// Zero width with equal weight splits the row evenly, e.g. four items each take a
			// quarter of the container width.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.weight = 2;
			container.addView(proxy.getView(), lp);
		}
	}

	private void addCommentItem() {
		if (info.isShowEnableComment()) {
			items.add(new CommentActionItem(context, config));
		}
	}
}
