/*
 * Declares the contract, shared by every chat type, between a chat screen's presenter and its
 * fragment. The presenter side covers conversation setup, message loading and paging, sending,
 * recalling and deleting, multi-select with forwarding and deleting, drafts, top and bottom menus,
 * and effect text. The nested IView is what the fragment offers back: its widgets, adapter and
 * layout manager, its host activity and arguments, and activity launching. The fragment is handed
 * to the presenter as an IView through onViewAttached. Batches of message changes arrive through
 * doReceiveMessage as MessageOperation pairs of a message and a MsgOperType.
 */
package com.nd.module_im.im.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.helper.MultiAudioPlayerHelper;
import com.nd.module_im.im.theme.ChatTheme;
import com.nd.module_im.im.adapter.SDPMessageAdapter;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.widget.ResizeRelativeLayout;
import com.nd.module_im.im.widget.popView.ChatPopNewMessage;
import com.nd.module_im.viewInterface.chat.longClick.MultiMenuItem;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * presenter接口(所有类型都公用的接口)
 */
public interface IChatFragmentPresenter {
    int getUnreadMessageAmount();

    void setUnreadMessageAmount(int unreadMessageAmount);

    /**
     * cancelLoadMultiCheckButton is the counterpart that stops this load.
     */
    void loadMultiCheckButton();

    void cancelLoadMultiCheckButton();

    void onMsgSelected();

    void gotoDetail();

    boolean isValidUploadPath(String mimeType);

    /**
     * @return 返回是否支持上拉
     */
    boolean isSupportLift();

    /**
     * Kinds of change a MessageOperation can carry, so one batch passed to doReceiveMessage can
     * mix receipts, sends, deletions, recalls, status changes and flag changes.
     */
    enum MsgOperType {
        receive,
        status_change,
        delete,
        send,
        recalled,
        flag_change;

        MsgOperType() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Implemented by the fragment; gives the presenter the Android views, the adapter and layout
     * manager, the host activity and the navigation it needs, so the presenter can work through
     * this interface instead of the widgets themselves.
     */
    interface IView {
        void onLoadMutliCheckSucs(List<MultiMenuItem> list);

        void initMultiAudioPlayerHelper(List<ISDPMessage> listMessages);

        void setMultiCheckOpenView();

        void showProgressDialog();

        void dismissProgressDialog();

        void doCheckTip();

        boolean checkShowPopMessage(int pos);

        /*
          获取title栏上的icon
         */
        @DrawableRes
        int getGotoDetailIconRes();

        MultiAudioPlayerHelper getMultiAudioPlayerHelper();

        ViewGroup getAnimationContainer();

        /**
         * 返回fragment所在的activity
         */
        FragmentActivity getHostActivity();

        /**
         * 返回fragment的Argument
         */
        Bundle getFragmentArguments();

        /*
          获取新消息标识view
         */
        ChatPopNewMessage get_tv_new_message();

        /**
         * 设置开关勿扰
         *
         * @param isOpenNoDisturb true开启免打扰，false为关闭
         */
        void resetNoDisturb(boolean isOpenNoDisturb);

        /**
         * 返回TipOperator
         */
        ChatFragment.TipOperator getTipOperator();

        /**
         * 返回LayoutManager
         */
        LinearLayoutManager getLayoutManager();

        ChatTheme getChatThemeType();

        /**
         * 返回SDPMessageAdapter
         */
        SDPMessageAdapter getAdapter();

        /**
         * 滚动事件
         */
        RecyclerView.OnScrollListener getOnGetMoreScrollListener();

        View.OnClickListener getOnTextClick();

        /**
         * 获取最后可见的消息
         */
        ISDPMessage getLastVisibleMsg();

        void setBtnUnEnable();

        /**
         * Starts an activity from the fragment; jumpActivityForResult does the same with a request
         * code so that a result can come back.
         */
        void jumpActivity(Intent intent);

        void jumpActivityForResult(Intent intent, int requestCode);

        /**
         * 取消聊天多选
         */
        boolean cancelMultiCheckView();

        /**
         * 关闭聊天多选
         */
        boolean closeMultiCheckView();

        ResizeRelativeLayout getRootView();

        RecyclerView getRvMessages();

        TextView getTvTitle();

        /**
         * 是否暂停状态
         */
        boolean IsPause();

        void initAdapter(List<ISDPMessage> sdpMessageList, IConversation iConversation);

        /**
         * 获取标题的菜单栏
         */
        Observable<List<IChatTopMenu>> genTopMenus();

        void openMultiCheckView();
    }

    /**
     * 添加待处理的操作
     *
     * @param oper 操作
     */
    void doReceiveMessage(List<MessageOperation> oper);

    /**
     * Single-message counterparts of doReceiveMessage for a send, a recall and a delete.
     */
    void doSendMessage(ISDPMessage msg);

    void doRecallMessage(ISDPMessage msg);

    void doDeleteMessage(ISDPMessage msg);

    /**
     * 获取联系人id
     */
    String getContactId();

    IConversation getConversation();

    void initConversation(String conversationId);

    void afterInitConversation();

    void onViewDetached();

    void onFinished();

    /**
     * 底部功能按钮监听
     */
    Observable<List<IBottomFunction>> getBottomFunctionObservable();

    void checkConversation();

    /**
     * 菜单栏
     */
    Observable<List<IChatTopMenu>> getTopMenuObservable();

    /**
     * 点击会话菜单
     */
    void doOnTopMenuItemClicked(IChatTopMenu chatTopMenu);


    void onDestroy();

    /**
     * Multi-select state: these three change and read whether a message is selected, and
     * getMultiCheckList and getCheckedCount report the selection used by the multi-forward actions
     * and deleteMultiCheckMessages.
     */
    void checkMessage(ISDPMessage msg);

    void unCheckMessage(ISDPMessage msg);

    boolean isMessageChecked(ISDPMessage msg);

    /**
     * 多选转发（转发到聊天）
     */
    void doOnMultiForwardClicked();

    /**
     * 多选转发到Email
     */
    void doOnMultiForward2EmailClicked();

    /**
     * 处理新消息
     *
     * @param iConversation 消息所在会话
     * @param list          新消息
     */
    void afterGetMessage(IConversation iConversation, List<ISDPMessage> list);

    void deleteMultiCheckMessages();

    void getChatName();

    void afterGetMessages();

    List<ISDPMessage> getSdpMessages();

    /**
     * Both the returned Observable and the conversation are marked non-null; currentMsg has no
     * such mark.
     */
    @NonNull
    Observable<List<ISDPMessage>> getMessagesObservable(@NonNull IConversation conversation,
                                                        ISDPMessage currentMsg);

    /**
     * 多选删除，转发
     *
     * @return 多选消息
     */
    List<ISDPMessage> getMultiCheckList();

    /*
      获取多选选择个数
     */
    int getCheckedCount();


    /*
      取消多选转发的文件检查
     */
    void unsubscribeMultiForwardFileCheck();


    /**
     * 获取联系人昵称可能是备注
     */
    CharSequence getChatNameString();

    /*
      获取当前会话类型
     */
    ContactCacheType getContactCacheType();


    /**
     * 首屏消息超出上限时获取第一条未读消息
     */
    ISDPMessage getFirstUnreadMsgWhenFirstFrameMsgsOutMax();

    /**
     * 给保存一个草稿
     *
     * @param draft 草稿内容
     */
    void saveDraft(String draft);

    /**
     * Takes a Bundle of the kind IView.getFragmentArguments returns.
     */
    void initArguments(Bundle arguments);

    void sendMessage(ISDPMessage msg);

    void doOnGetMoreScrollStateChanged(int newState);

    /**
     * Gives the presenter the IView through which it reaches the fragment.
     */
    void onViewAttached(IView iView);

    void setAllMessageRead();

    int getEmotionType();

    void showForbiddenString();

    /*
      声效消息处理
     */
    void updateEffectText(ISDPMessage msg);

    /**
     * Effect text handling: updateEffectText takes a message, this emits the messages that need
     * it, and clearEffectText resets it.
     */
    Observable<ISDPMessage> getNeedEffectTextMessage();

    void clearEffectText();

    /**
     * Observable counterpart of getSdpMessages.
     */
    Observable<List<ISDPMessage>> getSdpMessagesObs();

    boolean specialProcess(ISDPMessage msg);

    void goChatHistoryMsgActivity(ISDPMessage msg);

    /**
     * Pairs one message with the change that happened to it; both fields are public and mutable,
     * and the constructor stores what it is given without checks, nulls included.
     */
    class MessageOperation {
        public ISDPMessage message;
        public MsgOperType operation;

        public MessageOperation(ISDPMessage message, MsgOperType operation) {
            this.message = message;
            this.operation = operation;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /** Whether timed messages with an alarm may be sent in this chat (no unless the chat says so). */
    default boolean isAllowTimeMessageWithAlarm() {
        return false;
    }
}
