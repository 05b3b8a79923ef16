/*
 * Base class for setting rows whose view is one inflated layout. The constructor builds an
 * inflater themed with the IM module style, and createView inflates the layout id that the
 * subclass returns, without a parent.
 */
package com.nd.module_im.group.setting.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

public abstract class SettingItemView implements SettingItemRenderer {
	protected Context context;
	protected LayoutInflater inflater;

	public SettingItemView(Context context) {
		this.context = context;
		this.inflater = StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public View createView(){
		return inflater.inflate(getLayoutId(), null, false);
	}
	
	protected abstract int getLayoutId();
}
