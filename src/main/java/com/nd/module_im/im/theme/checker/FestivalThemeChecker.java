/*
 * Applies the festival theme to any chat type when a background image file exists at
 * chatBackgroundUrl and the skin plugin's config has the holiday setting on. It is the third
 * checker in priority order, so burn and birthday themes take precedence.
 */
package com.nd.module_im.im.theme.checker;

import android.text.TextUtils;

import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.ChatBackgroundConfig;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;
import com.nd.module_im.functions.PluginFunctionProvider;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.theme.ChatTheme;
import com.nd.module_im.im.theme.ThemeChecker;
import com.nd.module_im.viewInterface.chat.ChatViewInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import java.io.File;

public class FestivalThemeChecker implements ThemeChecker{

	public FestivalThemeChecker() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int getPriority() {
		return ChatTheme.Festival.getPriority();
	}

	@Override
	public ChatTheme checkTheme(Class<? extends ChatFragment> chatFragmentClass,
            String targetId, ChatViewInfo chatViewInfo, String chatBackgroundUrl, ActivityLifecycleProvider provider) {
	    // A missing skin plugin leaves the config null, which rules out the festival theme.
	    IChatActivitySkinFunction chatActivitySkinFunc = PluginFunctionProvider.getChatActivitySkinFunction();
	    ChatBackgroundConfig chatBackgroundConfig = null;
	    if (chatActivitySkinFunc != null) {
            chatBackgroundConfig = chatActivitySkinFunc.getChatBackgroundConfig();
        }
        
		// The emptiness test must come first, since new File(null) throws; the value must also
		// name an existing local file, otherwise the result is null.
		if (!TextUtils.isEmpty(chatBackgroundUrl)
                && new File(chatBackgroundUrl).exists()
                        && chatBackgroundConfig != null && chatBackgroundConfig.isHolidySet()) {
            return ChatTheme.Festival;
        }
        
        return null;
	}

}
