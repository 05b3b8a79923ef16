/*
 * Handles a tap on the failed-send icon of a sent file message. Without network it only shows a
 * connection-failure toast; with network it looks up the message's conversation through the IM
 * manager and sends the same message again. setMessage must run before failedIconClick, because
 * the retry reads the stored message.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 对应sdp发送Item布局，添加消息发送状态提示策略
 */
public class BaseFileHelpSendStragedy implements IBaseFileHelperStragedy {
    private Context mContext;
    private ISDPMessage mMessage;


    public BaseFileHelpSendStragedy(@NonNull Context context) {
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void failedIconClick() {
        if (!NetWorkUtils.isNetworkAvaiable(mContext)) {//如果没网络发送失败
            ToastUtils.display(mContext, R.string.im_chat_connect_failuer_toast);
        } else {//发送失败重发
            // If no conversation is found for the message's conversation id, the tap does nothing
            // and shows no feedback.
            IConversation iConversation = _IMManager.instance.getConversation(mMessage.getConversationId());
            if (iConversation != null) {
                iConversation.sendMessage(mMessage);
            }
        }

    }

    @Override
    public void setMessage(@NonNull ISDPMessage message) {
        mMessage = message;
    }

}
