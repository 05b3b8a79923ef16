/*
 * Maps an icon key string such as "icon_video" or "icon_hour" to a drawable resource id from the
 * app's R class, returning 0 when no key matches.
 */
package com.nd.hy.android.refactor.elearning.template.util;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class ImageResource {
	public ImageResource() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Matching is exact and case-sensitive via contentEquals; a null imgType throws
	 * NullPointerException, so callers must pass a non-null key, and 0 means no match.
	 */
	public static int getdrawable(String imgType) {
		int resId = 0;
		if (imgType.contentEquals("icon_video")) {
			resId = R.drawable.ele_vtnnew_icon_note_restype_video;
		} else if (imgType.contentEquals("icon_doc")) {
			resId = R.drawable.ele_vtnnew_icon_note_restype_doc;

		} else if (imgType.contentEquals("icon_practice")) {
			resId = R.drawable.ele_vtnnew_icon_note_restype_practice;
		} else if (imgType.contentEquals("icon_record")) {
			resId = R.drawable.ele_vtnnew_icon_note_restype_record;
		} else if (imgType.contentEquals("icon_provide")) {
			resId = R.drawable.ele_vtnnew_icon_note_restype_provide;
		} else if (imgType.contentEquals("icon_live")) {
			resId = R.drawable.ele_vtnnew_icon_note_restype_live;
		} else if (imgType.contentEquals("icon_user")) {
			resId = R.drawable.ele_vtnew_ic_user_join;
		} else if (imgType.contentEquals("icon_res")) {
			resId = R.drawable.ele_vtnew_ic_res;
		} else if (imgType.contentEquals("icon_hour")) {
			resId = R.drawable.ele_vtnew_ic_hour;
		} else if (imgType.contentEquals("icon_start")) {
			resId = R.drawable.ele_vtnew_ic_continue;
		}
		
		return resId;
	}

}
