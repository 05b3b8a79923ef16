/*
 * Shows the cloud file-assistant conversation in the recent list: a fixed localized name, with the
 * avatar and avatar taps handled as an app agent keyed by mContactId. Its chat opens in
 * ChatFragment_FileAssistant under the agent config type. It implements IAvatarUpdateListener
 * through an observable that signals when this contact's avatar changes, so the list can redraw
 * it.
 */
package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.im.bean.ChatConfigType;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_FileAssistant;
import com.nd.module_im.im.helper.AvatarUpdateHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;

/**
 * 云文件助手的会话
 */

public class FileAssistantRecentConversation extends BaseRecentConversation implements IAvatarUpdateListener {

    public FileAssistantRecentConversation(@NonNull IConversation iConversation, @NonNull String conversationId) {
        super(iConversation, conversationId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public Observable<CharSequence> getName(Context context, int type) {
        return Observable.just(context.getString(R.string.im_chat_file_assistant));
    }

    @Override
    public void showRealAvatar(ImageView imageView) {
        // Loads the 120-size app-agent avatar for mContactId; the boolean flag and null final
        // argument are passed through to AvatarManger unchanged.
        AvatarManger.instance.displayAvatar(MessageEntity.APP_AGENT, mContactId, imageView, true,
                CsManager.CS_FILE_SIZE.SIZE_120, null);
    }

    @Override
    public void clickAvatar(View view) {
        // The tap is routed by entity type, so it is handled as an app agent, not a person.
        AvatarManger.instance.clickAvatar(MessageEntity.APP_AGENT, mContactId, view.getContext());
    }


    @Override
    public ChatConfigType getChatConfigType() {
        // Uses the agent chat configuration, the same as the friend and group agent conversations.
        return ChatConfigType.agent;
    }

    @Override
    public Class<? extends ChatFragment> getChatClass() {
        return ChatFragment_FileAssistant.class;
    }

    @Override
    public Observable<Boolean> getAvatarUpdateObs() {
        // Keyed by mContactId, so only avatar changes for this agent reach the listener.
        return AvatarUpdateHelper.getUpdateObservable(mContactId);
    }
}
