package com.nd.module_im.im.theme;

import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.viewInterface.chat.ChatViewInfo;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

/**
 * Decides whether a chat gets one theme (burn, birthday, festival, friend); the checkers are asked
 * in order of priority and the first theme given wins.
 */
public interface ThemeChecker {
    int getPriority();

    ChatTheme checkTheme(Class<? extends ChatFragment> chatFragmentClass, String targetId, ChatViewInfo chatViewInfo,
                         String chatBackgroundUrl, ActivityLifecycleProvider provider);
}
