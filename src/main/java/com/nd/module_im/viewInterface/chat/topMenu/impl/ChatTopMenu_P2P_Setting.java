/*
 * One-to-one chat top-menu entry for chat settings, with a localized label, a settings icon and
 * the sort key "setting". A click opens the friend detail screen in one of two ways. For the file
 * assistant, the screen starts at once with fixed extras and a localized name. For anyone else,
 * the code first asks the contact cache for the user's display name and starts the screen when a
 * name or an error arrives.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.activity.FriendDetailActivity;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Subscriber;

public class ChatTopMenu_P2P_Setting implements IChatTopMenu {
    public ChatTopMenu_P2P_Setting() {
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_chat_top_menu_p2p_setting);
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_setting;
    }

    @Override
    public String getSortName() {
        return "setting";
    }

    @Override
    public void onClick(final Context context, final IConversation conversation) {
        // 设置
        if (conversation.getChatterEntity() == MessageEntity.FILE_ASSISTANT) {
            // The file assistant branch sets the blacklist, add-friend and concern flags to false.
            Intent intent = new Intent(context, FriendDetailActivity.class);
            intent.putExtra("SHOW_ADD_BLACKLIST", false);
            intent.putExtra("SHOW_ADD_FRIEND", false);
            intent.putExtra("SHOW_CONCERN_SETTING", false);
            intent.putExtra("MESSAGE_ENTITY",
                    MessageEntity.FILE_ASSISTANT);
            // The shown name comes from a string resource rather than the contact cache, so no
            // lookup is needed.
            intent.putExtra("CONVERSATION_NAME",
                    context.getString(R.string.im_chat_file_assistant));
            intent.putExtra("CONVERSATION_ID",
                    conversation.getConversationId());
            intent.putExtra("FRIEND_ID",
                    conversation.getChatterURI());
            context.startActivity(intent);
        } else {
            // The chatter URI serves both as the cache key for the user and as the fallback name.
            final String uid = conversation.getChatterURI();

            // The detail screen opens after the cache emits a name; on error it opens with the uid
            // as the name.
            ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(
                    ContactCacheType.USER, uid)
                    .subscribe(new Subscriber<CharSequence>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Routing an error through onNext with null makes the empty check
                            // below pick the uid, so the screen still opens.
                            onNext(null);
                        }

                        @Override
                        public void onNext(CharSequence charSequence) {
                            // This intent leaves the three option flags unset, so the detail
                            // screen receives none of them for a regular user.
                            Intent intent = new Intent(context, FriendDetailActivity.class);
                            intent.putExtra("CONVERSATION_ID",
                                    conversation.getConversationId());
                            intent.putExtra("FRIEND_ID",
                                    conversation.getChatterURI());
                            // A null or empty name falls back to the uid, e.g. a failed lookup for
                            // uid "20001" shows "20001" as the name.
                            String nickName = TextUtils.isEmpty(charSequence) ? uid : charSequence.toString();

                            // The entity is marked PERSON here, where the file assistant branch
                            // marks FILE_ASSISTANT.
                            intent.putExtra("MESSAGE_ENTITY",
                                    MessageEntity.PERSON);
                            intent.putExtra("CONVERSATION_NAME",
                                    nickName);
                            context.startActivity(intent);

                        }
                    });
        }
    }
}
