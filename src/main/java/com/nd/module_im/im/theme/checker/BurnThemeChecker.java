/*
 * Always selects the burn theme for burn-message group chats, and for one-to-one chats only while
 * chatViewInfo reports burn mode; anything else gets null so that later checkers decide.
 */
package com.nd.module_im.im.theme.checker;

import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.module_im.im.fragment.group.ChatFragment_BurnMsgGroup;
import com.nd.module_im.im.theme.ChatTheme;
import com.nd.module_im.im.theme.ThemeChecker;
import com.nd.module_im.viewInterface.chat.ChatViewInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

public class BurnThemeChecker implements ThemeChecker{
	
	public BurnThemeChecker() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public int getPriority() {
		return ChatTheme.Burn.getPriority();
	}

	@Override
	public ChatTheme checkTheme(Class<? extends ChatFragment> chatFragmentClass,
	        String targetId, ChatViewInfo chatViewInfo, String chatBackgroundUrl, ActivityLifecycleProvider provider) {
	    
	    if (chatFragmentClass != null) {
	        
	        // For group burn chats the fragment type alone decides; no further state is needed.
	        if (chatFragmentClass == ChatFragment_BurnMsgGroup.class) {
	            return ChatTheme.Burn;
	        }
				
			// A null chatViewInfo skips this branch; ChatThemeManager never passes null, but
			// direct callers might.
			if (chatFragmentClass == ChatFragment_P2P.class && chatViewInfo != null) {
				return chatViewInfo.isBurnMode() ? ChatTheme.Burn : null;
			}
		}
		
		return null;
		
	}

}
