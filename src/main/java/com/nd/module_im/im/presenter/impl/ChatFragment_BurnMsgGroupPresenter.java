/*
 * Runs a burn-after-reading group chat on top of ChatFragment_GroupPresenter, using burn-specific
 * top-menu and bottom-function creators. Once the view is attached and the conversation is
 * initialised, it restyles the input box and swaps the adapter's long-press menu. It loads
 * messages with one getEarlierMessages call, putting them in display order, adding time values and
 * dividers. On the first load it marks the conversation as read. An empty-conversation tip follows
 * mSdpMessages through loads, deletes, sends and receives, and file, associate and smiley messages
 * are refused when sending.
 */
package com.nd.module_im.im.presenter.impl;

import android.support.annotation.NonNull;
import android.widget.EditText;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.presenter.IChatFragment_BurnMsgGroupPresenter;
import com.nd.module_im.im.presenter.bottomFunction.creator.BurnGroupBottomFunctionCreator;
import com.nd.module_im.im.presenter.topMenu.BurnGroupTopMenuCreator;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_bottom.editStyle.BurnEditTextStyle;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.module_im.viewInterface.chat.longClick.template.BurnGroupMessageLongClickMenuTemplate;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;

/**
 * ChatFragment_BurnMsgGroupPresenter
 * <p>
 * 功能： 阅后即焚群组聊天页面职责处理
 * <p>
 */

public class ChatFragment_BurnMsgGroupPresenter extends ChatFragment_GroupPresenter implements IChatFragment_BurnMsgGroupPresenter {

    /**
     * The same view the superclass receives, narrowed to the burn-group interface; set only in
     * onViewAttached.
     */
    private IChatFragment_BurnMsgGroupPresenter.IView mView;

    public ChatFragment_BurnMsgGroupPresenter() {
        super(BurnGroupTopMenuCreator.class, BurnGroupBottomFunctionCreator.class);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onViewAttached(IChatFragmentPresenter.IView view) {
        super.onViewAttached(view);
        // Checks the view against the burn-group interface before the cast below; the message
        // names the interface that is required.
        ParamUtils.checkInstanceOf(view, IChatFragment_BurnMsgGroupPresenter.IView.class, "ChatFragment_BurnMsgGroupPresenter should bind " +
                "IChatFragment_BurnMsgGroupPresenter.IView.");
        mView = (IChatFragment_BurnMsgGroupPresenter.IView) view;
    }


    @Override
    public void afterInitConversation() {
        super.afterInitConversation();
        // Depends on mView, so it works only after onViewAttached has run.
        EditText editText = mView.getBottomView().getEditText();
        BurnEditTextStyle style = new BurnEditTextStyle();
        editText.setBackgroundDrawable(style.getBackgroundDrawble(mView.getHostActivity(), editText));
        mView.getBottomView().refreshCursorDrawable(style.getCursorDrawable(mView.getHostActivity()));

        // Each long press then builds a burn-group menu template instead of the default one.
        mView.getAdapter().setMessageLongClickMenuFactory(new IMessageLongClickMenuTemplate.Factory() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public IMessageLongClickMenuTemplate newTemplate() {
                return new BurnGroupMessageLongClickMenuTemplate();
            }
        });
    }

    /**
     * 获取消息的Observable
     */
    @NonNull
    @Override
    public Observable<List<ISDPMessage>> getMessagesObservable(@NonNull final IConversation conversation, ISDPMessage message) {
        return Observable.create(new Observable.OnSubscribe<List<ISDPMessage>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super List<ISDPMessage>> subscriber) {

                List<ISDPMessage> pMessages;
                // The SDK receives null and 0 as given; its result may be null or empty, and both
                // are emitted unchanged below.
                pMessages = conversation.getEarlierMessages(null, 0);
                if (pMessages != null && !pMessages.isEmpty()) {
                    // Reverses the list in place before the time pass, which walks the messages in
                    // this reversed order.
                    Collections.reverse(pMessages);
                    //处理时间extraValue
                    long time = 0;
                    for (ISDPMessage message : pMessages) {
                        if (!MessageUtils.isNoNeedShowTime(message)) {
                            time = MessageUtils.setTimeExtraValue(message, time);
                        }
                    }
                    setTimeDivider(pMessages);
                    // 设置会话全部已读
                    if (mSdpMessages.isEmpty() && mConversation != null) {
                        // 这里只在第一次加载消息的时候调用
                        mConversation.setAllMessagesRead();
                    }
                }
                // One value is always emitted and then completion, even when the list is null or
                // empty.
                subscriber.onNext(pMessages);
                subscriber.onCompleted();
            }
        });

    }

    @Override
    public void afterGetMessages() {
        super.afterGetMessages();
        // The load-more progress bar is removed after every fetch.
        mView.getAdapter().removeMoreProgressBar(false);
    }


    /**
     * 获取消息之后回调
     *
     * @param pConversation 会话对象
     * @param pMessages     拉取到的消息
     */
    @Override
    public void afterGetMessage(IConversation pConversation, List<ISDPMessage> pMessages) {
        super.afterGetMessage(pConversation, pMessages);
        // Shows the tip when a load leaves no messages at all.
        if (mSdpMessages == null || mSdpMessages.isEmpty()) {
            mView.addEmptyMessageTip();
        }
    }

    @Override
    public void doDeleteMessage(ISDPMessage pMessage) {
        super.doDeleteMessage(pMessage);
        // Deleting the last message brings the tip back.
        if (mSdpMessages == null || mSdpMessages.isEmpty()) {
            mView.addEmptyMessageTip();
        }
    }

    /** 发送完消息之后 **/
    @Override
    public void doSendMessage(ISDPMessage message) {
        super.doSendMessage(message);
        // Sending and receiving remove the tip whether or not it is shown.
        mView.removeEmptyMessageTip();
    }

    /*** 接收到消息之后 **/
    @Override
    public void doReceiveMessage(List<MessageOperation> pMessageOperations) {
        super.doReceiveMessage(pMessageOperations);
        mView.removeEmptyMessageTip();
    }


    /**
     * 阅后即焚群聊不允许发送文件消息。如果属于文件消息（包括图片），即提示不能发送。
     */
    @Override
    public void sendMessage(ISDPMessage pMessage) {
        // A message is passed on only if it is neither a file nor an associate message and not a
        // smiley; for example, a smiley is refused even when it is not a file message.
        if (!(pMessage instanceof IFileMessage || pMessage instanceof IAssociateMessage) && !MessageUtils.isSmileyMessage(pMessage)) {
            super.sendMessage(pMessage);
        } else {
            ToastUtils.display(mView.getHostActivity(), R.string.im_chat_burn_msg_group_cant_send_msg);
        }
    }
}
