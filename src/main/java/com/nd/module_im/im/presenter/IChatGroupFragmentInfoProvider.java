package com.nd.module_im.im.presenter;

import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_DynChatInput;

import nd.sdp.android.im.sdk.group.enumConst.GroupTag;

/**
 * What a group chat tells its bottom functions: the kind of group, whether files may be uploaded,
 * how a dynamic function is opened.
 */
public interface IChatGroupFragmentInfoProvider extends IChatFragmentInfoProvider {
    BottomFunction_DynChatInput.TypeClickListener getDynClickListener();

    boolean isAllowUploadFile();

    GroupTag getGroupTag();
}
