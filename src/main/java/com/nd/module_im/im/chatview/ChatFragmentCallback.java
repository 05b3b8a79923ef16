package com.nd.module_im.im.chatview;

import android.view.View;

import com.nd.module_im.im.presenter.IChatFragmentPresenter;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * <p>Description : Fragment与Activity的交互回调接口</p>
 */
public interface ChatFragmentCallback {
    /**
     * 当Fragment生命周期为onViewAttached时调用
     *
     * @param view      视图
     * @param presenter Presenter接口对象
     */
    void onViewAttached(View view, IChatFragmentPresenter presenter);

    /**
     * 在收到消息的地方调用此接口给Activity发送新消息
     *
     * @param messageList 收到的消息
     */
    void onMessagesReceived(List<ISDPMessage> messageList);
}
