/*
 * Shows all sub-type official-account conversations as one folded entry in the recent list.
 * getConversationsObservable narrows the inherited conversation stream to those accounts that have
 * a latest message, sorts them, and records the first as mLastConversation. mLastConversation then
 * supplies the lazily cached sort value. Name and avatar are fixed resources, a click opens
 * SubPspsActivity, a long click offers only deletion, and delete removes every underlying
 * conversation in the background.
 */
package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.activity.SubPspsActivity;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.viewInterface.recentConversation.longClick.RecentConversationLongClickMenu;
import com.nd.module_im.viewInterface.recentConversation.longClick.IRecentConversationLongClickMenu;
import com.nd.module_im.viewInterface.recentConversation.longClick.RecentConversationMenu_Del;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.avatar.urlfactory.UrlFactory;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.psp.PspCacheManager;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class SubPspFoldedConversation extends FoldedRecentConversation {
    /**
     * -1 means not yet computed; getSortValue fills it on first read and updateSortValue
     * overwrites it.
     */
    private long sortValue = -1;

    public SubPspFoldedConversation(IConversation lastPspConversation) {
        // getSortValue may read mLastConversation before the stream has delivered anything, so it
        // must be set from construction on.
        ParamUtils.checkNotNull(lastPspConversation, "lastPspConversation == null");
        mLastConversation = lastPspConversation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Observable<List<IConversation>> getConversationsObservable() {
        return getAllConversationObservables()
                .map(new Func1<List<IConversation>, List<IConversation>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public List<IConversation> call(List<IConversation> iConversations) {
                        // Fetched anew for every emitted list, so membership reflects the cache at
                        // that moment.
                        List<OfficialAccountDetail> subPspList = PspCacheManager.getInstance().getPspByTag(OfficialAccountType.TYPE_SUB);

                        List<IConversation> pspList = new ArrayList<>();

                        for (IConversation conversation : iConversations) {
                            if (ConversationUtils.isSubPsp(subPspList, conversation.getConversationId())) {
                                // Sub accounts without a latest message are skipped, so they can
                                // never become mLastConversation.
                                if (conversation.getLatestMessage() == null) {
                                    continue;
                                }
                                pspList.add(conversation);
                            }
                        }

                        // Uses IConversation's own ordering; whatever lands at index 0 becomes
                        // mLastConversation below.
                        Collections.sort(pspList);

                        return pspList;
                    }
                })
                .filter(new Func1<List<IConversation>, Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Boolean call(List<IConversation> iConversations) {
                        // Empty results are dropped, so when no sub account qualifies nothing is
                        // emitted and mLastConversation keeps its previous value.
                        return !iConversations.isEmpty();
                    }
                })
                .doOnNext(new Action1<List<IConversation>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(List<IConversation> lastChangedPspConversations) {
                        // Only the field changes; an already cached sortValue is not recomputed
                        // from the new conversation unless updateSortValue is called.
                        mLastConversation = lastChangedPspConversations.get(0);
                    }
                });
    }

    @NonNull
    @Override
    public Observable<CharSequence> getName(Context context, int nameMaxLength) {
        // Fixed label from resources; nameMaxLength is not applied.
        return Observable.just(context.getString(R.string.im_chat_sub_psp_group));
    }

    @Override
    public void showAvatar(ImageView avaterView) {
        NDAvatarLoader.with(avaterView.getContext())
                .urlFactory(new UrlFactory() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public String getUrl(String uri, int sizeType) {
                        // Ignores uri and sizeType and always points at the local subscription
                        // icon resource.
                        return "drawable://" + R.drawable.chat_system_icon_subscription;
                    }

                    @Override
                    public String getId() {
                        return "drawable_avatar_resId";
                    }
                })
                .into(avaterView);
    }


    @Override
    public void onClick(View xView) {
        SubPspsActivity.start(xView.getContext());
    }

    @Override
    public void clickAvatar(View xView) {
        // ignore
    }

    @Override
    public boolean onLongClick(View xView) {
        // Deletion is the only action offered; returning true marks the long click as handled.
        List<IRecentConversationLongClickMenu> actions = new ArrayList<>();
        actions.add(new RecentConversationMenu_Del(this));
        RecentConversationLongClickMenu.show(xView.getContext(), actions);
        return true;
    }

    @Override
    public void delete() {
        // 删除折叠会话需要把所有订阅号会话都删除

        Observable
                .create(new Observable.OnSubscribe<Void>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        // Runs on the IO scheduler, so delete() returns before any conversation is
                        // removed; each sub account's recent conversation is removed by its id.
                        List<IConversation> conversations = ConversationUtils.getAllSubPspRecentConversation();
                        for (IConversation conversation : conversations) {
                            _IMManager.instance.removeConversation(conversation.getConversationId());
                        }
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .subscribe(new Action1<Void>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    // Never invoked, because the source only completes and never emits an item.
                    @Override
                    public void call(Void aVoid) {
                        // ignore
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        // A failure while fetching or removing is only printed, and the caller of
                        // delete() is not told.
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void updateSortValue(long sortValue) {
        this.sortValue = sortValue;
    }

    @Override
    public long getSortValue() {
        if (sortValue != -1) {
            return sortValue;
        }

        // Keeps the upper 32 bits of the last message time, so a time of 5 << 32 gives 5. A result
        // of -1 looks the same as the unset marker and is recomputed on every call.
        sortValue = mLastConversation.getLastMsgTime() >> 32;
        return sortValue;
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are equal whatever their state, so list lookups such as indexOf or
        // remove match any folded sub-account entry.
        return o instanceof SubPspFoldedConversation;
    }

    @Override
    public Observable<Long> getUpTime() {
        // Always 0, whatever conversations the folder holds.
        return Observable.just(0L);
    }
}
