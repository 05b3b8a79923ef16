package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.common.activity_skin.ChatPartialSkinUtils;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.activity.MsgReceiptMemberActivity;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IMessageReadStatusPresenter;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.Locale;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 群聊消息读状态的逻辑实现类
 */
public class GroupMessageReadStatusPresenter implements IMessageReadStatusPresenter {

    private IMessageReadStatusPresenter.View mView;
    private Subscription mSubscription;

    @Override
    public void setView(View view) {
        mView = view;
    }

    @Override
    public void setMessageReadStatus(final Context context, final ISDPMessage message) {

        // setView() must be called first. Without a view this fails fast rather than with a
        // NullPointerException later.
        if (mView == null) {
            throw new RuntimeException("must call setView() before setMessageReadStatus");
        }

        // No "receipt" extra, or a send that is failing or still in progress, hides the tip
        // entirely.
        String strReceiptCount = message.getExtraValue("receipt");
        if (strReceiptCount == null
            || message.getStatus() == MessageStatus.SEND_FAIL
            || message.getStatus() == MessageStatus.SEND_SENDING) {
            mView.setUnreadTipVisibility(false);
            return;
        }

        // Cancel any earlier name lookup before this recycled view is rebound.
        unSubscribePersonName();

        // 查询未读人员
        final String gid = _IMManager.instance.getConversation(message.getConversationId()).getChatterURI();
        mView.setReadTextColor(
                ChatPartialSkinUtils.getColor(context, R.color.im_chat_group_unread_text_color));
        mView.setUnreadTipVisibility(true);
        // Clear stale text first. Without an @ header the tip stays visible but empty and gets no
        // click handler.
        mView.setReadText("");

        String[] atUids = null;
        MessageHeader_At at = message.getHeader(MessageHeader_At.class);
        if (at != null) {
            atUids = at.getAtUids();
        }

        if (atUids == null) {
            return;
        }
        final String[] uids = atUids;

        // This default click, which lists receipt members, is replaced below when exactly one
        // specific user is @-ed.
        mView.setReadTipClick(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (!TextUtils.isEmpty(gid)) {
                    MsgReceiptMemberActivity.start(context, message.getConversationId(), message.getMsgId(), uids, gid);
                }
            }
        });

        // A receipt value that is not numeric leaves the empty visible tip and the default click
        // in place.
        try {
            int unreadCount = Integer.parseInt(strReceiptCount);
            final String uid = uids[0];
            // A single uid "all" counts as @-all and takes the multi-person branch.
            if (uids.length == 1 && !uid.equals("all")) {
                // @人员未读为一个人
                if (unreadCount <= 0) {
                    mView.setReadText(context.getResources()
                            .getString(R.string.im_chat_group_person_message_read));
                } else {
                    // 获取未读人员名字
                    setPersonName(context, uid, gid);
                }

                mView.setReadTipClick(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        // Opening a chat with the user also needs group member clicks to be
                        // enabled.
                        if (CompPage_GroupDetail.getGroupMemberClickable() && !TextUtils.isEmpty(gid)) {
                            ActivityUtil.goChatActivity(context, uid, null, "",
                                    false);
                        }

                    }
                });
            } else {
                // @多人或全体成员
                if (unreadCount > 0) {
                    mView.setReadText(context.getResources()
                            .getString(R.string.im_chat_group_message_unread, unreadCount));
                } else {
                    // 群消息已读
                    mView.setReadText(context.getResources()
                            .getString(R.string.im_chat_group_message_read));
                }
            }
        } catch (NumberFormatException e) {
            // 回执数不是数字时不显示
        }

    }

    @Override
    public void destroy() {
        unSubscribePersonName();
    }

    private void unSubscribePersonName() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * 获取显示的未读名称
     */
    private void setPersonName(final Context context, final String uid, final String gid) {
        // The group membership check in map runs on the network scheduler. The text is then set on
        // the main thread.
        mSubscription = ContactCacheManagerProxy.getInstance()
                .getDisplayNameExceptKey(ContactCacheType.USER,uid)
                .observeOn(ImComExecutor.getInstance().getNetScheduler())
                .map(new Func1<CharSequence, CharSequence>() {
                    @Override
                    public CharSequence call(CharSequence s) {
                        try {
                            // An unknown gid or missing group throws here. It is caught, and the
                            // plain name is kept.
                            if (_IMManager.instance.getMyGroups()
                                    .getGroup(Long.parseLong(gid)).getGroupMemberByUid(uid) == null) {
                                // 标识已经退出群
                                s = String.format(Locale.CHINA,
                                        "%s(%s)",
                                        s,
                                        context.getResources()
                                                .getString(R.string.im_chat_exit_group_text));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return s;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {

                    @Override
                    public void call(CharSequence charSequence) {
                        mView.setReadText(context.getResources()
                                .getString(R.string.im_chat_group_message_person_unread,
                                        charSequence));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // If the name lookup fails, the uid is shown in place of the name.
                        mView.setReadText(context.getResources()
                                .getString(R.string.im_chat_group_message_person_unread, uid));
                    }
                });
    }
}
