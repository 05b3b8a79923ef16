/*
 * A setting row whose view is the divider-block layout. SettingItemView's createView inflates
 * whatever getLayoutId returns here.
 */
package com.nd.module_im.group.setting.view.divider;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.setting.view.SettingItemView;
import com.nd.sdp.imapp.fix.Hack;

public class DividerBlockView extends SettingItemView {
	public DividerBlockView(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.im_chat_group_setting_divider_block;
	}
}
