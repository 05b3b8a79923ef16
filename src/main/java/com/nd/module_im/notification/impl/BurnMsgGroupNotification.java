/*
 * Produces the notification text for burn-after-reading group messages and opens them in the
 * burn-message group chat screen. getContent zips three sources into one string: the group's
 * display name, an "@ you" marker when the conversation holds @-me entries, and a fixed
 * burn-message notice. The icon, intent and settings come from AbstractMsgNotification.
 */
package com.nd.module_im.notification.impl;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.fragment.group.ChatFragment_BurnMsgGroup;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func3;

public class BurnMsgGroupNotification extends AbstractMsgNotification {
    public BurnMsgGroupNotification(ISDPMessage message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Observable<CharSequence> getContent(final Context context) {
        final IConversation conversation = _IMManager.instance.getConversation(mMessage.getConversationId());
        String chatterUri = conversation.getChatterURI();
        Observable<CharSequence> groupDisplayNameWithColon =
                ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(ContactCacheType.GROUP, chatterUri);
        Observable<CharSequence> atMessage = Observable.create(new Observable.OnSubscribe<CharSequence>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super CharSequence> subscriber) {
                // This runs at subscription. A non-empty @-me list yields the highlighted marker
                // text and anything else yields an empty string, so this source always emits
                // exactly one value.
                List<AtMeInfo> atMeInfoList = conversation.getExtraInfo(IConversationExt_At.class).getAtMsgList();
                if (atMeInfoList != null && !atMeInfoList.isEmpty()) {
                    int textColor = ContextCompat.getColor(context, R.color.im_chat_someone_at_you);
                    // Masking with 0x00FFFFFF drops the alpha byte so the color fits six hex
                    // digits. For example, opaque red 0xFFFF0000 becomes "#FF0000", which is then
                    // passed into the string resource.
                    String textColorString = String.format("#%06X", textColor & 0x00FFFFFF);
                    String string = context.getString(R.string.im_chat_someone_at_you, textColorString);
                    subscriber.onNext(string);
                } else {
                    subscriber.onNext("");
                }
                subscriber.onCompleted();
            }
        });
        Observable<CharSequence> burnMsg = Observable.just(context.getString(R.string.im_chat_burn_msg_group_notification_content));
        // zip pairs the first item of each source, so one name emission gives one result. The
        // output is the name, a colon, the marker (possibly empty), then the notice; with name
        // "Team" and no mention it is "Team:" followed by the notice.
        return Observable.zip(groupDisplayNameWithColon, atMessage, burnMsg, new Func3<CharSequence, CharSequence, CharSequence, CharSequence>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public CharSequence call(CharSequence displayNameWithColon, CharSequence atMessage, CharSequence burnMessage) {
                return new StringBuilder()
                        .append(displayNameWithColon)
                        .append(":")
                        .append(atMessage)
                        .append(burnMessage);
            }
        });
    }

    @Override
    protected Class<?> getChatClass() {
        return ChatFragment_BurnMsgGroup.class;
    }

    @Override
    public ISDPMessage getMessage() {
        return mMessage;
    }
}
