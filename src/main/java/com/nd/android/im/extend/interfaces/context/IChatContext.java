package com.nd.android.im.extend.interfaces.context;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * 群、P2P会话的上下文
 */
public interface IChatContext extends IContext {

    /**
     * 获取会话的ID
     *
     * @return
     */
    String getConversationId();

    /**
     * 获取消息列表，observable
     *
     * @return
     */
    Observable<List<ISDPMessage>> getMessageListObs();

    /**
     * 滚动到指定消息，可以添加滚动事件
     *
     * @param msg
     * @param scrolllisteners
     * @return
     */
    boolean scrollTo(ISDPMessage msg, RecyclerView.OnScrollListener... scrolllisteners);

    /**
     * 获取底部框，外部可以在底部放个View
     *
     * @return 底部框架
     */
    LinearLayout getBottomContent();

    /**
     * 改变聊天框的显示，参数表示是否显示
     */
    void showChatBottomView(boolean isShow);

    /**
     * 获取会话页面的上下文
     */
    Context getContext();

    /**
     * 获取消息列表上方的头部框，外部可以在顶部放个View
     */
    LinearLayout getHeaderContainer();

}
