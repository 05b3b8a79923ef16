/*
 * Contract between the group settings screen and its presenter: the view shows or hides refresh,
 * receives the loaded data map, and closes itself.
 */
package com.nd.module_im.group.setting.mvp;

import android.content.Context;

import java.util.Map;

public interface GroupSettingPresenter {
	interface GroupSettingView {
		void showRefresh();
		void hideRefresh();
		void initAllItems(Map<String, Object> map);
		void closeView();
		
		Context getContext();
	}
	
	void load(boolean showProgress);
	void destroy();
}
