/*
 * Long-press menu action that sends a message by email, with display names for the chat target and
 * for the current user. onClick ignores null input and forward-blocked messages, then runs
 * FileMessageChecker. That checker either lets doForward run immediately or leaves it to the
 * onSuccess callback. doForward resolves the Activity and the cached conversation, then zips the
 * two display-name observables into a ForwardNamePair. It passes that pair, the conversation and
 * the message to MessageTypeUtils.sendEmail.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.app.Activity;
import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.presenter.forwardChecker.FileMessageChecker;
import com.nd.module_im.im.presenter.forwardChecker.ICheckResult;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.MessageTypeUtils;
import com.nd.module_im.im.util.MessageTypeUtils.ForwardNamePair;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func2;

public class MenuItemForward2Email implements IChatListLongClickMenu, ICheckResult{
    public MenuItemForward2Email() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        // A null context yields an empty label instead of throwing.
        return context == null ? "" : context.getString(R.string.im_chat_email);
    }

    @Override
    public void onClick(Context context, ISDPMessage message) {
        // Blocked messages and null input return with no feedback to the user.
        if (context == null || message == null || MessageTypeUtils.isForwardBlocked(message)) {
            return;
        }

        FileMessageChecker checker = new FileMessageChecker();
        if (!checker.check(context, message, this)) {
            doForward(context, message);
        }
    }

    private void doForward(Context context, ISDPMessage message) {
        // Stops silently when the context cannot be unwrapped to an Activity, or when the
        // conversation is not in the cache.
        Activity activity = StyleUtils.contextWrapperToActivity(context);
        if (activity == null) {
            return;
        }

        final IConversation conversation = ConversationUtils.getConversationFromCache(message.getConversationId());
        if (conversation == null) {
            return;
        }

        // Group conversations always use the GROUP cache type. For any other conversation, the
        // type is derived from the chatter URI.
        ContactCacheType targetType = ConversationUtils.isGroupConversation(conversation) ? ContactCacheType.GROUP :
                CommonUtils.getContactCacheTypeFromUri(conversation.getChatterURI());

        // single1 is the chat target's name and single2 the current user's name. They become the
        // first and second fields of the pair, in that order.
        Observable<CharSequence> single1 =  ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(targetType, conversation.getChatterURI());
        Observable<CharSequence> single2 =  ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(ContactCacheType.USER, IMGlobalVariable.getCurrentUri());
        // zip pairs the two emissions by position, so the email is composed only after both names
        // arrive. If either observable errors, onError just prints the error and nothing is sent.
        Observable.zip(single1, single2, new Func2<CharSequence, CharSequence, ForwardNamePair>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public ForwardNamePair call(CharSequence charSequence, CharSequence charSequence2) {
                return ForwardNamePair.create(charSequence, charSequence2);
            }
        }).subscribe(new Subscriber<ForwardNamePair>() {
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
                ThrowableExtension.printStackTrace(e);
            }

            @Override
            public void onNext(ForwardNamePair namePair) {
                // Sending is skipped if the activity is finishing by the time the names are
                // delivered.
                if (!activity.isFinishing()) {
                    MessageTypeUtils.sendEmail(activity, namePair.first, namePair.second, conversation, message);
                }
            }
        });
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_email;
    }

    @Override
    public void onSuccess(Context context, ISDPMessage message) {
        // Approval from the checker leads to the same doForward path as an immediate pass.
        doForward(context, message);
    }

    @Override
    public void onFail(Context context, String reason) {
        ToastUtils.display(context, reason);
    }
}
