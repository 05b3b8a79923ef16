/*
 * Opens a picker for the files of one conversation, choosing the group-file list or the
 * personal-file list by conversation type. goPage needs a non-null Activity context and a
 * conversationId parameter, then resolves the conversation through the IM manager. Each failed
 * check logs and returns. A conversation that cannot be found also shows a no-permission toast.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_SelGroupFile;
import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_SelPsnFile;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class CompPage_SelChatFile extends CompPage_Base {
    private static final String PAGE_SEL_CHAT_FILE = "selChatFile";
    private static final String PARAM_KEY_CONV_ID = "conversationId";

    public CompPage_SelChatFile() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_SEL_CHAT_FILE;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (context == null || pageUri == null) {
            Logger.e("CompPage_SelChatFile", "context or pageUri is null");
            return;
        }

        // Any Context that is not an Activity ends the call, because the picker lists are started
        // from an Activity.
        if (!(context instanceof Activity)) {
            Logger.e("CompPage_SelChatFile", "context is not a activity");
            return;
        }

        Map<String, String> params = pageUri.getParam();
        String conversationId = null;
        // A missing key leaves conversationId null, and the empty check below rejects it in the
        // same way as an empty value.
        if (params.containsKey(PARAM_KEY_CONV_ID)) {
            conversationId = params.get(PARAM_KEY_CONV_ID);
        }

        if (TextUtils.isEmpty(conversationId)) {
            Logger.e("CompPage_SelChatFile", "conversationId is empty");
            return;
        }

        // When this Activity is hosted inside a parent Activity, the picker is started from the
        // parent instead.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        if (activity.getParent() != null) {
            activity = activity.getParent();
        }

        IConversation conversation = _IMManager.instance.getConversation(conversationId);
        if (conversation == null) {
            ToastUtils.display(context, getString(R.string.im_chat_no_permission));
            Logger.e("CompPage_SelChatFile", "conversation is empty");
            return;
        }

        boolean isGroup = ConversationUtils.isGroupConversation(conversation);
        // The chatter URI is parsed as a long and used as the chat id for both lists, for example
        // "12345" gives 12345.
        long chatId = Long.valueOf(conversation.getChatterURI());
        if (isGroup) {
            ChatFileListActivity_SelGroupFile.start(activity, chatId);
        } else {
            ChatFileListActivity_SelPsnFile.start(activity, chatId);
        }
    }
}
