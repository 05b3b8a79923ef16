/*
 * Contract the presenter needs per button: a view, post binding and the bridge.
 */
package com.nd.android.weiboui;

import android.view.View;

import com.nd.android.weiboui.bean.MicroblogInfoExt;

public interface ActionItem {
	public View getView();
	public void bindInfo(MicroblogInfoExt infoExt);
	public void setBridge(ActionBarPresenter.ActionBridge bridge);
}
