/*
 * Bottom-aligned common remind popup page; it keeps every behaviour of CommonRemindDialog_Base and
 * only supplies its own layout through getLayoutId.
 */
package com.nd.android.im.remindview.view.dialog;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 普通提醒-弹窗形式-底部
 */
@SuppressWarnings("deprecation")
public class CommonRemindDialog_Bottom extends CommonRemindDialog_Base {

	public CommonRemindDialog_Bottom(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.im_remind_alarm_pager_item_view_bottom_common;
	}	
}
