/*
 * Builds the single chat-list row that folds all agent-and-disturb conversations into one entry.
 * The row shows a fixed name and icon, opens AgentActivity on tap, and offers pin and delete from
 * a long-press menu. The pin time lives in a FoldedTopTimeStore keyed by the constant conversation
 * id: getUpTime watches it, TopTimeMenuItem writes it, and the sort resolver is built on it.
 * getConversationsObservable keeps mLastConversation pointing at the first folded conversation
 * after sorting. getSortValue falls back to that conversation's last message time when the
 * resolver has no positive value.
 */
package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.activity.AgentActivity;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.viewmodel.sort.ProviderSortValue;
import com.nd.module_im.viewInterface.folding.FoldedTopTimeStore;
import com.nd.module_im.viewInterface.chatlist.menu.DeleteMenuItem;
import com.nd.module_im.viewInterface.chatlist.menu.LongClickMenuItem;
import com.nd.module_im.viewInterface.chatlist.menu.PopupMenuHelper;
import com.nd.module_im.viewInterface.chatlist.menu.TopTimeMenuItem;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.avatar.urlfactory.UrlFactory;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 系统会话合并入口item viewModel
 */
public class AgentFoldedRecentConversation extends FoldedRecentConversation {

    /**
     * Shared by getUpTime, the long-press pin item and the sort resolver, so a pin set from the
     * menu reaches all three.
     */
    private FoldedTopTimeStore agentDataSource;
    private ProviderSortValue sortValueResolver;

    /**
     * 构造函数
     */
    public AgentFoldedRecentConversation(final IConversation mLastConversation) {
        this.mLastConversation = mLastConversation;
        // getConversationId returns a constant, so every instance opens the same store; it can be
        // called here before construction ends because it reads no field.
        agentDataSource = new FoldedTopTimeStore(getConversationId());
        sortValueResolver = new ProviderSortValue(agentDataSource);
    }

    @NonNull
    @Override
    public String getConversationId() {
        return "Agent_Folded_Recent_Conversation";
    }

    @NonNull
    @Override
    public Observable<CharSequence> getName(final Context context, int imgWidth ) {
        return Observable.just(context.getString(R.string.im_chat_agent_notification_group));
    }

    @Override
    public void showAvatar(ImageView mIvAvatar) {
        NDAvatarLoader
                .with(mIvAvatar.getContext())
                .urlFactory(new UrlFactory() {
                    @Override
                    public String getUrl(String resId, int size) {
                        // resId and size are ignored, so every request resolves to the same
                        // bundled drawable, and the fixed getId gives the loader a constant id for
                        // it.
                        return "drawable://" + R.drawable.chat_system_icon_agency;
                    }

                    @Override
                    public String getId() {
                        return "drawable_avatar_resId";
                    }
                })
                .into(mIvAvatar);
    }


    @Override
    public Observable<Long> getUpTime() {
        return agentDataSource.watchTopTime();
    }

    @Override
    public void clickAvatar(View view) {

    }

    @Override
    public void onClick(View view) {
        AgentActivity.start(view.getContext());
    }

    @Override
    public boolean onLongClick(View view) {
        ArrayList<LongClickMenuItem> menuItems = new ArrayList<>();
        // The pin item writes to the same store that getUpTime watches, so a pin set here reaches
        // getUpTime's subscribers.
        menuItems.add(new TopTimeMenuItem(agentDataSource));
        menuItems.add(new DeleteMenuItem(this));
        PopupMenuHelper.show(view.getContext(), menuItems);
        // Returning true consumes the long press so no click follows.
        return true;
    }

    @Override
    public void delete() {
        // Runs on the IO scheduler, and the removal list is read only when the work runs; onNext
        // is never called, so only errors reach the subscriber, where they are printed.
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                for (IConversation item : ConversationUtils.getAllAgentAndDisturbRecentConversation()) {
                    _IMManager.instance.removeConversation(item.getConversationId());
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ThrowableExtension.printStackTrace(throwable);
                    }
                });

    }

    @Override
    public void updateSortValue(long sortValue) {
        // Overrides the cached value; passing -1 makes the next getSortValue compute it again.
        this.sortValue = sortValue;
    }

    /**
     * -1 marks a value not yet computed; once set, getSortValue returns it without asking the
     * resolver again.
     */
    private long sortValue = -1;

    @Override
    public long getSortValue() {
        if (sortValue != -1) {
            return sortValue;
        }
        // Only a positive resolver value is kept; otherwise the upper 32 bits of the last message
        // time are used, e.g. a time of 0x0000000500000000 gives 5.
        long v = sortValueResolver.getSortValue(this);
        if (v > 0) {
            this.sortValue = v;
        } else {
            sortValue = mLastConversation.getLastMsgTime() >> 32;
        }
        return sortValue;
    }

    @Override
    protected Observable<List<IConversation>> getConversationsObservable() {
        return getAllConversationObservables()
                .map(new Func1<List<IConversation>, List<IConversation>>() {
                    @Override
                    public List<IConversation> call(List<IConversation> iConversations) {
                        List<IConversation> result = new ArrayList<IConversation>();
                        for (IConversation conv: iConversations) {
                            if (ConversationUtils.isAgentAndDisturb(conv)) {
                                result.add(conv);
                            }
                        }
                        // Sorted by IConversation's natural order; doOnNext then makes the first
                        // element mLastConversation.
                        Collections.sort(result);
                        return result;
                    }
                })
                .filter(new Func1<List<IConversation>, Boolean>() {
                    @Override
                    public Boolean call(List<IConversation> iConversations) {
                        // Empty lists are dropped so get(0) below never sees one and
                        // mLastConversation keeps its previous value.
                        return !iConversations.isEmpty();
                    }
                })
                .doOnNext(new Action1<List<IConversation>>() {
                    @Override
                    public void call(List<IConversation> iConversations) {
                        mLastConversation = iConversations.get(0);
                    }
                });
    }

    @Override
    public boolean equals(Object object) {
        // Any two instances are equal, so lists treat every agent folded row as the same item.
        return object instanceof AgentFoldedRecentConversation;
    }
}
