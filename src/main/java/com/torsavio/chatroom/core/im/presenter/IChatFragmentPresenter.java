/*
 * Contract between a live chat fragment and its presenter. The fragment hands itself in as an
 * IView through onViewAttached. The presenter then sets up the conversation, sends plain and
 * command messages, takes in incoming changes and pages history, calling back into IView for the
 * activity, adapter, list widgets and arguments. Incoming changes arrive as a list of
 * MessageOperation entries, each pairing a message with a MsgOperType.
 */
package com.torsavio.chatroom.core.im.presenter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ListView;

import com.torsavio.chatroom.core.im.bean.LimitList;
import com.torsavio.chatroom.impl.im.adapter.SmartLiveChatMessageAdapter;
import com.torsavio.chatroom.impl.im.widget.HawkingLiveChatPopNewMessage;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public interface IChatFragmentPresenter {

    //界面接口注入
    void onViewAttached(IView view);

    //界面接口分离
    void onDestroy();

    //初始化会话
    void initConversation(String conversationId);

    //初始化参数
    void initArguments(Bundle pArguments);

    //根据当前的参数初始化Conversation，因为有可能当前的Conversation尚未建立
    void checkConversation();

    //初始化会话后的操作
    void afterInitConversation();

    //是否需要特殊处理,如果业务自行处理了就不需要交给HawkingLiveIMPresent处理了。
    boolean specialProcess(ISDPMessage message);

    //发送普通消息
    void sendMessage(ISDPMessage message);

    //发送指令消息
    void sendCtlMessage(String cmd);

    //发送消息的实际操作
    void doSendMessage(ISDPMessage message);

    //接收消息
    void doReceiveMessage(List<MessageOperation> messages);

    //获取当前对话的历史消息
    void getHistroyMessage(int requestCount, int startIndex);

    /**
     * Kinds of change that one MessageOperation can carry. Because doReceiveMessage takes a list,
     * a single batch may mix receipts, status changes, deletions, sends and recalls.
     */
    enum MsgOperType {
        receive,
        status_change,
        delete,
        send,
        recalled,
    }

    interface IView {

        void toast(int toastType);

        FragmentActivity getHostActivity();

        SmartLiveChatMessageAdapter getAdapter();

        /**
         * These three view-side calls cover the outcomes of a history request: messages to add, no
         * more history, or a load error.
         */
        void addHistroyData(List<ISDPMessage> messages);

        void hasNoHistroyData();

        void getHistroyDataError();

        Bundle getFragmentArguments();

        LinearLayoutManager getLayoutManager();

        void setEditValue(String string);

        View.OnClickListener getOnTextClick();

        HawkingLiveChatPopNewMessage get_tv_new_message();

        ListView getRvMessages();

        boolean IsPause();

        boolean checkShowPopMessage();

        View getBottomView();

    }

    /**
     * Mutable holder pairing a message with its change kind. The constructor stores both values as
     * given, with no null checks.
     */
    class MessageOperation {
        public ISDPMessage message;
        public MsgOperType operation;

        public MessageOperation(ISDPMessage pMessage, MsgOperType pOperation) {
            message = pMessage;
            operation = pOperation;
        }
    }

    //会话关闭后的操作
    void onFinished();

    //获取当前会话
    IConversation getConversation();

    LimitList<ISDPMessage> getSdpMessages();

    String getContactId();

    void showForbiddenString();
}
