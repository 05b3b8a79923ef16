/*
 * Holds no fields or logic; its constructor has no effect at run time.
 */
package com.nd.sdp.android.commentui.widget;

import com.nd.sdp.imapp.fix.Hack;

public class ViewConfig {

	public ViewConfig() {
		// 永不执行，仅引用 Hack 类
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
