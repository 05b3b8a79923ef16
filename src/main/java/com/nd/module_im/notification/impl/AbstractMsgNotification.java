/*
 * Builds the data for a chat message notification as one reactive stream of key/value maps.
 * getNotificationInfo combines the conversation's avatar bitmap, the subclass's text from
 * getContent and the tap intent from getIntent with the vibrate and silent settings streams.
 * getIntent in turn asks the subclass's getChatClass for the screen to open. The message passed to
 * the constructor drives every conversation lookup.
 */
package com.nd.module_im.notification.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.nd.android.im.extend.interfaces.notification.IMsgNotification;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.singleton.NotifySettingsStore;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.messageDisplay.ContentSupplierException;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.utils.CustomerLogReportUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func5;

public abstract class AbstractMsgNotification implements IMsgNotification {

    /**
     * Set once in the constructor; the conversation id, chatter URI and entity group type are all
     * looked up from it.
     */
    protected ISDPMessage mMessage;

    public AbstractMsgNotification(ISDPMessage message) {
        mMessage = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The returned stream may be null; getNotificationInfo reports that case and substitutes empty
     * text.
     */
    protected abstract Observable<CharSequence> getContent(Context context);

    @Override
    public Observable<Map<String, Object>> getNotificationInfo(final Context context) {
        Observable<CharSequence> observableContent = getContent(context);
        // A null content stream is reported together with the message and replaced by an empty
        // string, so the combined stream still has a content value to emit.
        if (observableContent == null) {
            CustomerLogReportUtils.reportException(new ContentSupplierException("get observable for recent notification is null:", mMessage));
            observableContent = Observable.just("");
        }
        // combineLatest emits nothing until all five sources have emitted once. After that it
        // emits a fresh map whenever any source emits again, for example when the vibrate setting
        // changes.
        return Observable.combineLatest(getLargeIcon(context)
                , observableContent
                , getIntent(context)
                , NotifySettingsStore.getInstance().observeVibrate()
                , NotifySettingsStore.getInstance().observeSilent()
                , new Func5<Bitmap, CharSequence, Intent, Boolean, Boolean, Map<String, Object>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public HashMap<String, Object> call(Bitmap bitmap, CharSequence charSequence
                            , Intent intent
                            , Boolean isVibrate
                            , Boolean isSound) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("content", charSequence);
                        map.put("intent", intent);
                        map.put("large_icon", bitmap);
                        map.put("is_vibrate", isVibrate);
                        // The is_sound key is added only when the fifth value is true; otherwise
                        // the map has no is_sound entry. The Uri uses the android.resource scheme
                        // with this app's package name and a fixed id.
                        if (isSound) {
                            map.put("is_sound", Uri.parse("android.resource://" + context.getPackageName() + "/2131296257"));
                        }
                        return map;
                    }
                });
    }

    /**
     * The work runs on subscription. It looks up the conversation by the message's id and builds a
     * chat intent from its chatter URI and the subclass's chat class. It emits exactly one intent,
     * then completes.
     */
    protected Observable<Intent> getIntent(final Context context) {
        return Observable.create(new Observable.OnSubscribe<Intent>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Intent> subscriber) {
                String conversationId = mMessage.getConversationId();
                String chatterUri = _IMManager.instance.getConversation(conversationId).getChatterURI();
                Class<?> chatClass = getChatClass();
                subscriber.onNext(ActivityUtil.getChatIntent(context, chatterUri, conversationId, null, chatClass));
                subscriber.onCompleted();
            }
        });

    }

    protected abstract Class<?> getChatClass();

    /**
     * Unlike getIntent, this lookup runs as soon as getNotificationInfo is called. The entity
     * group type read from the conversation tells the avatar manager what kind of avatar to load
     * for the chatter URI.
     */
    private Observable<? extends Bitmap> getLargeIcon(Context context) {
        String conversationId = mMessage.getConversationId();
        IConversation conversation = _IMManager.instance.getConversation(conversationId);
        EntityGroupType entityGroupType = EntityGroupType.getType(conversation.getEntityGroupTypeValue());
        String chatterUri = conversation.getChatterURI();
        return AvatarManger.instance.getAvatarBitmapObservable(entityGroupType,context,chatterUri);
    }

    @Override
    public ISDPMessage getMessage() {
        return mMessage;
    }
}
