/*
 * On a dynamic bottom function's click in a one-to-one chat, looks up the display names of the
 * current user and the chatter. On the main thread it then builds the page URL from both ids, both
 * names and the conversation id, and opens it. A failed lookup only logs a warning.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.util.ConferenceUrlUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Opens a dynamic bottom function of a one-to-one chat: the page gets the names of the user and
 * the contact (for a video conference, its room) with the conversation.
 */
public class DynamicPersonTypeClickListener implements BottomFunction_DynChatInput.TypeClickListener {

    @Override
    public void onClick(final Context context, final String url, final IConversation conversation) {
        final String selfUid = IMGlobalVariable.getCurrentUri();
        final String id = conversation.getChatterURI();
        // concat subscribes to the chatter lookup only after the self lookup completes, so toList
        // yields the names in order: index 0 is the current user and index 1 is the chatter.
        Observable.concat(
                ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(ContactCacheType.USER, selfUid),
                ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(ContactCacheType.USER, id))
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CharSequence>>() {
                    @Override
                    public void call(List<CharSequence> names) {
                        // Fewer than two names, for example when a lookup completes without
                        // emitting, means no page is opened.
                        if (names == null || names.size() < 2) {
                            return;
                        }
                        // An empty name falls back to the id; for example, an empty self name
                        // sends selfUid as both the id and the name.
                        String selfName = TextUtils.isEmpty(names.get(0)) ? selfUid : names.get(0).toString();
                        String targetName = TextUtils.isEmpty(names.get(1)) ? id : names.get(1).toString();
                        String newUrl = ConferenceUrlUtils.buildConferenceUrl(url, selfUid, selfName, id, targetName,
                                conversation.getConversationId());
                        // The built URL is opened in the click's context.
                        CommonUtils.handleUrlEventCMPAndHttp(context, newUrl);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error only logs a warning, so no page opens and the user sees
                        // nothing.
                        Logger.w("DynamicPersonTypeClickListener", String.valueOf(throwable));
                    }
                });
    }
}
