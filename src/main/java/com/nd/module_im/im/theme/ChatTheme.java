/*
 * Lists the chat screen themes, each pairing a priority with a style resource; lower numbers are
 * checked first by ChatThemeManager, and Normal is the fallback.
 */
package com.nd.module_im.im.theme;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public enum ChatTheme {
	
	Burn(1, R.style.im_chat_IMModuleTheme_Burn),
	Birthday(2, R.style.im_chat_IMModuleTheme_Birthday),
	/**
	 * Festival reuses the Normal style resource.
	 */
	Festival(3, R.style.im_chat_IMModuleTheme_Normal),
	Friend(4, R.style.im_chat_IMModuleTheme_Friend),
	Normal(99, R.style.im_chat_IMModuleTheme_Normal);
	
	int mPriority;
	int mThemeId; 
	
	ChatTheme(int priority, int theme) {
		this.mPriority = priority;
		this.mThemeId = theme;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public int getPriority() {
		return mPriority;
	}
	
	public int getThemeId() {
		return mThemeId;
	}
}
