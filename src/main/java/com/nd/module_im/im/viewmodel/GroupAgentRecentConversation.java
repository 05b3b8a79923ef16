/*
 * Shows the group-agent conversation in the recent list: a fixed localized name, with the avatar
 * and avatar taps handled as an app agent keyed by mContactId. Its chat opens in
 * ChatFragment_System under the agent config type. The avatar-update observable lets the list
 * redraw when this contact's avatar changes. It differs from the friend-agent conversation only in
 * the name resource it shows.
 */
package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.agent.fragment.ChatFragment_System;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.im.bean.ChatConfigType;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.helper.AvatarUpdateHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;

/**
 * 讨论组对接号的会话
 */
public class GroupAgentRecentConversation extends BaseRecentConversation implements IAvatarUpdateListener {


    public GroupAgentRecentConversation(@NonNull IConversation iConversation, @NonNull String conversationId) {
        super(iConversation, conversationId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public Observable<CharSequence> getName(Context context, int type) {
        // The type argument is ignored; one fixed string is always emitted.
        return Observable.just(context.getString(R.string.im_chat_agent_group));
    }

    @Override
    public void showRealAvatar(ImageView imageView) {
        // Loads the 120-size app-agent avatar for mContactId through the shared AvatarManger
        // singleton.
        AvatarManger.instance.displayAvatar(MessageEntity.APP_AGENT, mContactId, imageView, true,
                CsManager.CS_FILE_SIZE.SIZE_120, null);
    }

    @Override
    public void clickAvatar(View view) {
        // The tap is passed to AvatarManger as an app-agent entity, keyed by mContactId.
        AvatarManger.instance.clickAvatar(MessageEntity.APP_AGENT, mContactId, view.getContext());
    }

    @Override
    public ChatConfigType getChatConfigType() {
        return ChatConfigType.agent;
    }

    @Override
    public Class<? extends ChatFragment> getChatClass() {
        // Opens in the system chat fragment, the same as friend-agent conversations.
        return ChatFragment_System.class;
    }

    @Nullable
    @Override
    public Observable<Boolean> getAvatarUpdateObs() {
        // Emits when the avatar for mContactId is updated, so the list item can reload it.
        return AvatarUpdateHelper.getUpdateObservable(mContactId);
    }

}
