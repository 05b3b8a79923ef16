package com.nd.module_im.im.presenter;

import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_DynChatInput;

/**
 * What a one-to-one chat tells its bottom functions: also how a dynamic function is opened.
 */
public interface IChatP2PFragmentInfoProvider extends IChatFragmentInfoProvider {
    BottomFunction_DynChatInput.TypeClickListener getDynClickListener();
}
