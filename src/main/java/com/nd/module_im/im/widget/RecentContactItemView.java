/*
 * Binds one conversation list row to an IRecentConversation. setData first ends the previous
 * binding's streams via detach, then sets listeners, draws the avatar and clears the texts. It
 * then subscribes to the name, to the latest message and draft (read again each time the IM
 * manager's conversation stream emits), to the mute state and to the unread count, all shown on
 * the main thread. These subscriptions are held in a CompositeSubscription for detach. Streams
 * from subclasses can use bindLifeCycleDestory, which ends them on the same detach signal.
 */
package com.nd.module_im.im.widget;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.viewmodel.BaseRecentConversation;
import com.nd.module_im.im.viewmodel.IRecentConversation;

import java.util.HashMap;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_NoDisturb;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * One row of the conversation list: avatar, name, last message (or draft) with its time, and the
 * unread count. A click opens the conversation, a long click shows its menu.
 */
public class RecentContactItemView extends RecyclerView.ViewHolder {
    /**
     * Unread counts above this show as "99+".
     */
    private static final int MAX_UNREAD_SHOWN = 99;

    private final ImageView mIvAvatar;
    private final TextView mTvName;
    private final TextView mTvContent;
    private final TextView mTvTime;
    private final TextView mTvUnread;
    /**
     * Emits on each detach; streams built with bindLifeCycleDestory end on it.
     */
    private final PublishSubject<Void> mDetachSubject = PublishSubject.create();
    /**
     * An unsubscribed CompositeSubscription cannot take new subscriptions, so setData makes a new
     * one after each detach.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Set by the list and only stored here for subclasses to read.
     */
    private Observable<Boolean> mPauseObs;
    private IRecentConversation mConversation;

    public RecentContactItemView(View itemView) {
        super(itemView);
        mIvAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        mTvName = (TextView) itemView.findViewById(R.id.tv_name);
        mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
        mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
        mTvUnread = (TextView) itemView.findViewById(R.id.tv_unread);
    }

    /** Emits true while the list scrolls fast and rows should not load heavy views; null: never. */
    public void setPauseObs(Observable<Boolean> pauseObs) {
        mPauseObs = pauseObs;
    }

    protected Observable<Boolean> getPauseObs() {
        return mPauseObs;
    }

    /** Ends a stream when this row is bound to another conversation or detached. */
    protected <T> Observable.Transformer<T, T> bindLifeCycleDestory() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.takeUntil(mDetachSubject);
            }
        };
    }

    public IRecentConversation getData() {
        return mConversation;
    }

    /** Pinned conversations are drawn apart by the list's decoration. */
    public boolean isUp() {
        // A row with no data is not pinned; otherwise pinned means a top time above 0.
        return mConversation != null && ConversationUtils.getTopTime(mConversation.getConversation()) > 0;
    }

    public void setData(@NonNull final IRecentConversation conversation) {
        // Ends the streams of the conversation bound before, so a reused row does not get late
        // values from it.
        detach();
        mConversation = conversation;
        mSubscriptions = new CompositeSubscription();
        itemView.setOnClickListener(conversation);
        itemView.setOnLongClickListener(conversation);
        mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conversation.clickAvatar(v);
            }
        });
        conversation.showAvatar(mIvAvatar);
        // Old texts are cleared at once because the new values arrive asynchronously. The unread
        // badge stays hidden until a count above 0 arrives.
        mTvName.setText("");
        mTvContent.setText("");
        mTvTime.setText("");
        mTvUnread.setVisibility(View.GONE);
        // An error in any stream is only logged and ends that one stream; the row's other streams
        // keep going.
        mSubscriptions.add(conversation.getName(itemView.getContext(), 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence name) {
                        mTvName.setText(name);
                    }
                }, new LogError()));
        // read again at each change of the conversations: a draft kept, an @ text read
        mSubscriptions.add(_IMManager.instance.getObservableConversations().switchMap(new rx.functions.Func1<Object, Observable<Object[]>>() {
            @Override
            public Observable<Object[]> call(Object changed) {
                // switchMap drops the previous pair of message and draft streams at each change,
                // so only the newest read reaches the row. combineLatest shows nothing until both
                // have emitted once.
                return Observable.combineLatest(conversation.getLatestMsgInfo(itemView.getContext(), 0),
                        conversation.getDraft(itemView.getContext(), 0),
                        new rx.functions.Func2<HashMap<String, Object>, HashMap<String, Object>, Object[]>() {
                            @Override
                            public Object[] call(HashMap<String, Object> msgInfo, HashMap<String, Object> draft) {
                                return new Object[]{msgInfo, draft};
                            }
                        });
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object[]>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void call(Object[] infos) {
                        showContent((HashMap<String, Object>) infos[0], (HashMap<String, Object>) infos[1]);
                    }
                }, new LogError()));
        // a muted conversation (do-not-disturb) shows the mute sign after its name, as its no-disturb state changes
        Observable<Boolean> muted = conversation.getUnDisturb().subscribeOn(rx.schedulers.Schedulers.io());
        // Without an IM conversation only getUnDisturb drives the mute sign. With one, each change
        // of its no-disturb extension also emits, merged with the first stream.
        if (conversation.getConversation() != null) {
            muted = muted.mergeWith(conversation.getConversation().getExtObservable(IConversationExt_NoDisturb.class)
                    .map(new rx.functions.Func1<android.support.v4.util.Pair<IConversationExt_NoDisturb, Boolean>, Boolean>() {
                        @Override
                        public Boolean call(android.support.v4.util.Pair<IConversationExt_NoDisturb, Boolean> ext) {
                            return ext.first.isNoDisturb();
                        }
                    }));
        }
        mSubscriptions.add(muted
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean muted) {
                        // Null counts as not muted, and 0 removes the icon.
                        mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, Boolean.TRUE.equals(muted)
                                ? R.drawable.chat_list_icon_not : 0, 0);
                    }
                }, new LogError()));
        mSubscriptions.add(conversation.getUnreadCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer unread) {
                        // A null count hides the badge, as 0 does.
                        showUnread(unread == null ? 0 : unread);
                    }
                }, new LogError()));
    }

    private void showContent(HashMap<String, Object> msgInfo, HashMap<String, Object> draft) {
        // Missing keys or values that are not CharSequence show as empty text.
        Object time = msgInfo.get(BaseRecentConversation.KEY_TIME);
        mTvTime.setText(time instanceof CharSequence ? (CharSequence) time : "");
        Object draftText = draft.get(BaseRecentConversation.KEY_DRAFT);
        // A non-empty draft replaces the message text in the content line, while the time still
        // comes from the last message. For example, draft "hi" shows the draft string with hi,
        // whatever the last message was.
        if (draftText != null && !TextUtils.isEmpty(draftText.toString())) {
            mTvContent.setText(itemView.getContext().getString(R.string.im_chat_recent_draft, draftText));
            return;
        }
        Object content = msgInfo.get(BaseRecentConversation.KEY_CONTENT);
        mTvContent.setText(content instanceof CharSequence ? (CharSequence) content : "");
    }

    private void showUnread(int unread) {
        if (unread <= 0) {
            mTvUnread.setVisibility(View.GONE);
        } else {
            mTvUnread.setVisibility(View.VISIBLE);
            // For example, 5 shows "5", 99 shows "99" and 100 shows "99+".
            mTvUnread.setText(unread > MAX_UNREAD_SHOWN ? MAX_UNREAD_SHOWN + "+" : String.valueOf(unread));
        }
    }

    public void detach() {
        // Signals subclass streams first, then unsubscribes the row's own. A second call only
        // emits again, since the set is already unsubscribed.
        mDetachSubject.onNext(null);
        mSubscriptions.unsubscribe();
    }

    /**
     * Logs the error as a warning; the stream it came from has already ended.
     */
    private static class LogError implements Action1<Throwable> {
        @Override
        public void call(Throwable throwable) {
            com.nd.smartcan.commons.util.logger.Logger.w("RecentContactItemView", String.valueOf(throwable));
        }
    }
}
