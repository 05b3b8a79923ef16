/*
 * One folded row in the recent list that stands for all agent conversations under a single fixed
 * id. Its name and avatar come from bundled resources. Its pin state comes from a
 * FoldedRecentConversationConfig fetched for that fixed id, and the row reads and writes its top
 * time only through that config. Sorting prefers the folded top time and falls back to the last
 * message time. A long press offers move-up, unfold and delete. Delete removes every agent and
 * disturb recent conversation on the IO scheduler.
 */
package com.nd.module_im.im.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.im.extend.im.recent_contact.IManualTopRecvItem;
import com.nd.module_im.im.activity.AgentActivity;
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

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class AgentRecentConversation extends FoldedRecentConversation implements IManualTopRecvItem {
    /**
     * Fetched by the fixed conversation id; it supplies the top time, its change observable and
     * the unfold menu item.
     */
    private FoldedRecentConversationConfig mFoldedRecentConversationConfig;
    /**
     * Wraps the config so getSortValue can turn the top time into a sort key.
     */
    private FoldedTopTimeValue mFoldedTopTimeValue;

    public AgentRecentConversation(IConversation conversation, List<String> foldedUnreadList) {
        super(conversation, foldedUnreadList);
        // The passed conversation is kept as the last conversation, whose last message time is the
        // fallback sort key in getSortValue.
        mLastConversation = conversation;
        // getConversationId returns a constant, so calling it from the constructor is independent
        // of the object's state.
        mFoldedRecentConversationConfig = FoldedRecentConversationConfigProvider.get(getConversationId());
        mFoldedTopTimeValue = new FoldedTopTimeValue(mFoldedRecentConversationConfig);
    }

    @NonNull
    @Override
    public String getConversationId() {
        // The same constant for every instance; equals likewise treats all instances as one row.
        return "Agent_Folded_Recent_Conversation";
    }

    @Override
    @NonNull
    public Observable<CharSequence> getName(Context context, int i) {
        return Observable.just(context.getString(com.nd.app.factory.zjyx.R.string.im_chat_agent_notification_group));
    }

    @Override
    public void showAvatar(ImageView iv) {
        NDAvatarLoader.with(iv.getContext())
                .urlFactory(new UrlFactory() {
                    @Override
                    public String getId() {
                        return "drawable_avatar_resId";
                    }

                    @Override
                    public String getUrl(String s, int i) {
                        return "drawable://" + com.nd.app.factory.zjyx.R.drawable.chat_system_icon_agency;
                    }
                }).into(iv);

    }

    @Override
    public Observable<Long> getUpTime() {
        // Emits the folded top time as the config reports changes, rather than a value held here.
        return mFoldedRecentConversationConfig.getTopTimeMonitorObservable();
    }

    @Override
    public void onClick(View v) {
        AgentActivity.start(v.getContext());
    }

    @Override
    public void clickAvatar(View view) {

    }

    private void appendMoveTopUpItem(ArrayList<IRecentConversationLongClickMenu> menus, Context context) {
        Activity activity = StyleUtils.contextWrapperToActivity(context);
        // The activity is passed as the list provider only when it implements IRecvListProvider;
        // otherwise null is passed.
        RetopHelper.appendMoveTopUp(menus, this, this, (activity instanceof IRecvListProvider) ? ((IRecvListProvider) activity) : null);
    }

    @Override
    public boolean onLongClick(View v) {
        ArrayList<IRecentConversationLongClickMenu> menus = new ArrayList<>();

        appendMoveTopUpItem(menus, v.getContext());
        menus.add(new RecentConversationMenu_Folded_Up(mFoldedRecentConversationConfig));
        menus.add(new RecentConversationMenu_Del(this));

        RecentConversationLongClickMenu.show(v.getContext(), menus);
        return true;
    }

    @Override
    public void delete() {

        // The removal runs on the IO scheduler, so delete returns before any conversation is
        // removed. Errors are only printed, and a failure partway leaves the earlier removals in
        // place.
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {

                List<IConversation> conversationList = ConversationUtils.getAllAgentAndDisturbRecentConversation();
                for (IConversation conversation : conversationList) {
                    _IMManager.instance.removeConversation(conversation.getConversationId());
                }

                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void psp) {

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
        //设定不可被其他类赋值
    }

    @Override
    public long getSortValue() {
        // A zero value from the folded top time means not pinned. The sort key then falls back to
        // the upper 32 bits of the last message time; for 0x0000000500000001 the shift gives 5.
        long result = mFoldedTopTimeValue.getValue(this);
        if (result == 0) {
            result = mLastConversation.getLastMsgTime() >> 32;
        }

        return result;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof AgentRecentConversation);
    }

    @Override
    public long getTopTime() {
        // Reads through the shared config, so the top time is not stored on this row.
        return mFoldedRecentConversationConfig.getTopTime();
    }

    @Override
    public void setTopTime(long topTime) {
        // Writes go to the config as well, keeping getTopTime and getUpTime on one source.
        mFoldedRecentConversationConfig.doSetTopTime(topTime);
    }
}
