/*
 * Long-press menu action that deletes a message off the main thread while a cancelable progress
 * dialog is shown. onClick shows the dialog and runs dodelete on the IM IO scheduler. The result
 * is observed on the main thread, where the dialog is dismissed on completion or error; cancelling
 * the dialog unsubscribes. Besides deleting, dodelete stops playback if the deleted audio message
 * is the one playing. It also removes the cached entry for a group file message.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.chatfilelist.ChatFileListManager;
import com.nd.module_im.chatfilelist.model.CachedFile;
import com.nd.module_im.common.helper.AudioClickData;
import com.nd.module_im.common.helper.MultiAudioPlayerHelper;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 会话消息列表删除按钮
 */
public class MenuItemDelete implements IChatListLongClickMenu {
    /**
     * The previous dialog is passed back into showProgressDialogCancelable on each click. The
     * subscriber and the cancel listener both dismiss whichever dialog this field holds at that
     * moment.
     */
    private ProgressDialog mProgressDialog;

    public MenuItemDelete() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @NonNull
    public String getLabel(@NonNull Context context) {
        return context.getString(R.string.im_chat_delete);
    }

    /**
     * Runs on the IO scheduler. Any exception thrown here, including one from the conversation
     * lookup or the delete, goes to the subscriber's onError.
     */
    private void dodelete(ISDPMessage message) throws Exception {
        EventAspect.triggerEvent("IM_talk_news", "删除");
        IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        // The delete happens first, so if it throws, the audio stop and the cache cleanup below
        // are both skipped.
        conversation.deleteMessage(message);
        if (message instanceof IAudioMessage) {
            String path = ((IAudioMessage) message).getAudioFile().getPath();
            // Playback is matched on the pair of local message ID and audio file path. The shared
            // player is stopped only when that exact pair is the one currently playing.
            if (MultiAudioPlayerHelper.isCurrentlyPlaying(new AudioClickData(message.getLocalMsgID(), path))) {
                AudioRecordPlayer.INSTANCE.stop();
            }
        }

        // 如果是群文件消息需要同步删除MyFiles中的缓存数据
        if (message instanceof IFileMessage && MessageUtils.isGroupMessage(message)) {
            String localMsgID = message.getLocalMsgID();
            // The cache is keyed by local message ID. Messages without one are skipped, and
            // removal happens only if an entry is found.
            if (!TextUtils.isEmpty(localMsgID)) {
                CachedFile cachedFile = ChatFileListManager.getInstance().getHandler(2).getFileCache().getCachedFile(localMsgID);
                if (cachedFile != null) {
                    ChatFileListManager.getInstance().getHandler(2).getFileCache().removeCachedFile(cachedFile);
                }
            }
        }
    }

    @Override
    public void onClick(@NonNull Context context, @NonNull ISDPMessage message) {
        // The progress dialog needs an Activity, so the themed context wrapper is unwrapped first.
        mProgressDialog = ActivityUtil.showProgressDialogCancelable(StyleUtils.contextThemeWrapperToActivity(context),
                mProgressDialog, null, context.getString(R.string.im_chat_deleting));

        // The Observable emits a single null only to signal that deletion finished. onNext ignores
        // it; the dialog is closed by onCompleted.
        Subscription deleteMsgSub = Observable.create(new Observable.OnSubscribe<Void>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    dodelete(message);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // observeOn places this callback on the main thread, which is where the
                        // dialog can be dismissed.
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed: the dialog closes, and the user gets no error
                        // message.
                        mProgressDialog.dismiss();
                        ThrowableExtension.printStackTrace(e);
                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }
                });

        // Cancelling the dialog unsubscribes, which stops the callbacks above. The listener is
        // attached only after subscribing, and dodelete does not check for unsubscription.
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                deleteMsgSub.unsubscribe();
            }
        });

    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_delete;
    }

    /**
     * Any two MenuItemDelete instances are equal; hashCode below uses the class name to stay
     * consistent with this.
     */
    @Override
    public boolean equals(Object o) {
        // 如果是MenuItemDelete，不比较label和Icon
        return (o != null) && (o instanceof MenuItemDelete) || super.equals(o);
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
