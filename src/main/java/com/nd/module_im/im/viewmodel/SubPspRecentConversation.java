/*
 * Represents one folded row in the recent-conversation list that stands for all sub-psp
 * conversations together. It supplies a fixed name and a drawable avatar, opens SubPspsActivity on
 * tap, and offers a single delete item on long press. Delete removes each underlying conversation
 * on the IO scheduler. Sorting comes from the inherited mLastConversation's last message time,
 * while the up time is fixed at zero and updateSortValue is ignored.
 */
package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.nd.module_im.im.activity.SubPspsActivity;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.viewInterface.recentConversation.longClick.IRecentConversationLongClickMenu;
import com.nd.module_im.viewInterface.recentConversation.longClick.RecentConversationLongClickMenu;
import com.nd.module_im.viewInterface.recentConversation.longClick.RecentConversationMenu_Del;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.avatar.urlfactory.UrlFactory;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * 一个IRecentConversation代表了一项聊天
 * 最近联系人SubPspRecentConversation类
 */
public class SubPspRecentConversation extends FoldedRecentConversation {

    public SubPspRecentConversation() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @NonNull
    public Observable<CharSequence> getName(Context context, int maxWidth) {
        // Every instance gets the same string resource; maxWidth is not used, and the Observable
        // emits just that one value.
        return Observable.just(context.getString(com.nd.app.factory.zjyx.R.string.im_chat_sub_psp_group));
    }

    @Override
    public void showAvatar(ImageView imageView) {
        NDAvatarLoader.with(imageView.getContext())
                .urlFactory(new UrlFactory() {
                    @Override
                    public String getUrl(String schema, int size) {
                        return "drawable://" + com.nd.app.factory.zjyx.R.drawable.chat_system_icon_subscription;
                    }

                    @Override
                    public String getId() {
                        return "drawable_avatar_resId";
                    }
                })
                .into(imageView);
    }

    @Override
    public void onClick(View v) {
        SubPspsActivity.start(v.getContext());
    }

    @Override
    public void clickAvatar(View v) {
    }

    @Override
    public boolean onLongClick(View v) {
        // The menu holds only the delete entry, which acts on this object; returning true marks
        // the long press as handled.
        ArrayList<IRecentConversationLongClickMenu> menuTitles = new ArrayList<>();
        menuTitles.add(new RecentConversationMenu_Del(this));
        RecentConversationLongClickMenu.show(v.getContext(), menuTitles);
        return true;
    }

    @Override
    public void delete() {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // The list is fetched fresh on each delete and runs on the IO scheduler set below,
                // off the calling thread; an empty list just completes.
                List<IConversation> pspConverstions = ConversationUtils.getAllSubPspRecentConversation();
                for (IConversation con : pspConverstions) {
                    _IMManager.instance.removeConversation(con.getConversationId());
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void updateSortValue(long sortValue) {
    }

    @Override
    public Observable<Long> getUpTime() {
        return Observable.just(0L);
    }

    @Override
    public long getSortValue() {
        // Shifting right by 32 keeps only the upper 32 bits of the last message time, the same
        // reduction MsgTimeValue applies; e.g. a value of 5·2^32+7 sorts as 5.
        return mLastConversation.getLastMsgTime() >> 32;
    }

    /**
     * Any two instances compare equal, whatever conversation they hold.
     */
    @Override public boolean equals(Object outher){
    	return outher instanceof SubPspRecentConversation;
    }
}
