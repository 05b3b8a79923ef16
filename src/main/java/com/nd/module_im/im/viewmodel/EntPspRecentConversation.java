/*
 * Presents the enterprise-message folded group as one entry in the recent-conversation list, under
 * a fixed conversation id, a fixed name and a local drawable avatar. Pinning state lives in a
 * FoldedRecentConversationConfig looked up by that id. The same config feeds the sort value
 * (through FoldedTopTimeValue), the top-time observable and the fold-up menu item, so all of them
 * read one stored top time. A click opens EntPspActivity. A long click shows move-to-top, fold-up
 * and delete actions. Delete removes every enterprise and do-not-disturb conversation on the IO
 * scheduler.
 */
package com.nd.module_im.im.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.im.extend.im.recent_contact.IManualTopRecvItem;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.activity.EntPspActivity;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.RetopHelper;
import com.nd.module_im.im.viewmodel.topLevel.FoldedTopTimeValue;
import com.nd.module_im.viewInterface.recentConversation.config.FoldedRecentConversationConfig;
import com.nd.module_im.viewInterface.recentConversation.config.FoldedRecentConversationConfigProvider;
import com.nd.module_im.viewInterface.recentConversation.longClick.IRecentConversationLongClickMenu;
import com.nd.module_im.viewInterface.recentConversation.longClick.RecentConversationLongClickMenu;
import com.nd.module_im.viewInterface.recentConversation.longClick.RecentConversationMenu_Del;
import com.nd.module_im.viewInterface.recentConversation.longClick.RecentConversationMenu_Folded_Up;
import com.nd.sdp.android.common.res.StyleUtils;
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
 * 企业消息的折叠组
 */

public class EntPspRecentConversation extends FoldedRecentConversation implements IManualTopRecvItem {

    /**
     * Turns the config's top time into a sort value; it is read in getSortValue, where 0 means the
     * group is not pinned.
     */
    private FoldedTopTimeValue mFoldedTopTimeValue;
    /**
     * Shared pinning config for this group; getTopTime, setTopTime, getUpTime and the fold-up menu
     * all go through this one object.
     */
    private FoldedRecentConversationConfig mFoldedRecentConversationConfig;

    public EntPspRecentConversation(IConversation iConversation, List<String> groupIds) {
        super(iConversation, groupIds);
        // Kept so getSortValue can fall back to this conversation's last message time.
        mLastConversation = iConversation;
        // Calling getConversationId from the constructor is safe here because the override returns
        // a constant and reads no field.
        mFoldedRecentConversationConfig = FoldedRecentConversationConfigProvider.get(getConversationId());
        mFoldedTopTimeValue = new FoldedTopTimeValue(mFoldedRecentConversationConfig);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public String getConversationId() {
        return "Ent_Psp_Folded_Recent_Conversation";
    }

    @NonNull
    @Override
    public Observable<CharSequence> getName(Context context, int type) {
        // Always emits one fixed localized name, whatever the type argument is.
        return Observable.just(context.getString(R.string.im_chat_ent_psp_group));
    }

    @Override
    public void showAvatar(ImageView imageView) {
        NDAvatarLoader.with(imageView.getContext())
                .urlFactory(new UrlFactory() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public String getUrl(String s, int i) {
                        int resId = R.drawable.chat_system_icon_application;
                        return "drawable://" + resId;
                    }

                    @Override
                    public String getId() {
                        // Fixed cache id, so every instance shares one avatar cache entry.
                        return "drawable_avatar_resId";
                    }
                })
                .into(imageView);
    }

    /**
     * Left empty: tapping the avatar does nothing for this group.
     */
    @Override
    public void clickAvatar(View view) {
    }

    @Override
    public Observable<Long> getUpTime() {
        // Emits from the shared config, so a change made through setTopTime or the fold-up menu
        // reaches whoever subscribes here.
        return mFoldedRecentConversationConfig.getTopTimeMonitorObservable();
    }

    @Override
    public void onClick(View v) {
        EntPspActivity.start(v.getContext());
    }

    /**
     * 添加移动到顶部的按钮
     *
     * @param menuList 菜单列表
     * @param context 上下文
     */
    private void appendMoveTopUpItem(final ArrayList<IRecentConversationLongClickMenu> menuList,
                                     Context context) {
        // The view's context may be a wrapper, so it is unwrapped to its Activity before the
        // interface check.
        Activity activity = StyleUtils.contextWrapperToActivity(context);
        // Stays null when the hosting activity does not provide the receive list; RetopHelper is
        // then given null.
        IRecvListProvider recvListProvider = null;
        if (activity instanceof IRecvListProvider) {
            recvListProvider = (IRecvListProvider) activity;
        }

        // This object is passed twice, once as the list item and once as the IManualTopRecvItem
        // whose top time is changed.
        RetopHelper.appendMoveTopUp(menuList, this, this, recvListProvider);
    }

    @Override
    public boolean onLongClick(View v) {
        // The menu order is move-to-top (when RetopHelper adds it), then fold-up, then delete.
        final ArrayList<IRecentConversationLongClickMenu> menus = new ArrayList<>();

        appendMoveTopUpItem(menus, v.getContext());

        menus.add(new RecentConversationMenu_Folded_Up(mFoldedRecentConversationConfig));
        menus.add(new RecentConversationMenu_Del(this));

        RecentConversationLongClickMenu.show(v.getContext(), menus);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    /**
     * 移除
     */
    @Override
    public void delete() {
        // Deletion runs off the main thread on the shared IO scheduler; the caller returns at once
        // and gets no result.
        Observable.create(new Observable.OnSubscribe<Void>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // 把企业消息的消息及包括对接号在内的免打扰消息，都移除掉
                final List<IConversation> list = ConversationUtils.getAllEntPspAndDisturbRecentConversation();
                for (IConversation conversation : list) {
                    _IMManager.instance.removeConversation(conversation.getConversationId());
                }

                // Only onCompleted is signalled and no item is emitted, so the onNext action below
                // never runs.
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

                               @Override
                               public void call(Void aVoid) {
                                   // 没有任何可做的事情了
                               }
                           },
                        new Action1<Throwable>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(Throwable throwable) {
                                // A failure from the lookup or from a removal is only printed;
                                // conversations already removed stay removed.
                                throwable.printStackTrace();
                            }
                        });


    }


    /**
     * Left empty because getSortValue derives its value from the top time and the last message, so
     * a supplied value is not kept.
     */
    @Override
    public void updateSortValue(long sortValue) {
    }

    @Override
    public long getSortValue() {
        long topValue = mFoldedTopTimeValue.getValue(this);
        // A top value of 0 means not pinned, and the last message time shifted right by 32 is used
        // instead. For example, a time of 21474836480 (5 << 32) sorts as 5.
        return topValue == 0 ? (mLastConversation.getLastMsgTime() >> 32) : topValue;
    }

    /**
     * 重写equals
     *
     * @param obj obj
     * @return result
     */
    @Override
    public boolean equals(Object obj) {

        // Every instance is equal to every other, whichever conversation it wraps, in line with
        // the single fixed conversation id.
        if (obj instanceof EntPspRecentConversation) {
            return true;
        }
        return false;
    }

    @Override
    public long getTopTime() {
        return mFoldedRecentConversationConfig.getTopTime();
    }

    @Override
    public void setTopTime(long l) {
        // Writes through the shared config, which also updates what getUpTime emits.
        mFoldedRecentConversationConfig.doSetTopTime(l);
    }


}
