/*
 * Contract for the recent conversation list. The presenter registers and unregisters an IM
 * observer, requests conversations, builds dynamic submenu items and scrolls to unread messages.
 * The view receives connection status, the unread total, list refreshes, forced logout and scroll
 * requests. updateList carries a DiffUtil result together with the new list so the view can apply
 * changes item by item, while updateAllList redraws everything.
 */
package com.nd.module_im.im.presenter;

import android.support.v4.util.Pair;
import android.support.v7.util.DiffUtil;
import android.view.SubMenu;

import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.viewInterface.menu.more.MenuItemModel;

import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

public interface IRecentContactPresenter {

	void onDestroy();

	void registerImObserver();

	void unregisterImObserver();

	void holdRectContactUpdate(boolean hold);

	/**
	 * 请求会话
	 */
	void getConversations();

	void getDynAddSubMenu(SubMenu subMenu);

	void scrollToNextUnreadMsg(int firstVisibleItemPosition, int lastVisibleItemPosition, int unreadCount);

	interface IView {
		List<IRecentConversation> getSortedList();

		void onIMConnectionStatusChanged(IMConnectionStatus imConnectionStatus);

		/**
		 * 设置未读消息数
		 * @param unReadCount
		 */
		void setUnReadCount(Integer unReadCount);

		/**
		 * 刷新页面
		 */
		void updateAllList();

		/**
		 * 轻量级刷新
		 * @param result diffData
		 */
		void updateList(Pair<DiffUtil.DiffResult, List<IRecentConversation>> result);

		void setProgressVisible(boolean isVisible);

		void onForceOffLine();

		/**
		 * 绑定菜单项
		 */
		void onGetDynAddSubMenu(List<MenuItemModel> dynamicMenus, SubMenu subMenu);

		void scrollToPosition(int idx);

		void smoothScrollToPosition(int position);

		List<MenuItemModel> getTitleMenus();
	}
}
