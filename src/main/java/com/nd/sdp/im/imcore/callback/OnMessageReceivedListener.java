package com.nd.sdp.im.imcore.callback;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.sdp.im.imcore.message.IReceivedMessage;

import java.util.List;

/**
 * 消息到达监听<br>
 */
public interface OnMessageReceivedListener extends ICommonCallback {

	/**
	 * 在线消息
	 * @param message
	 */
	void onOnlineMessageReceived(@Nullable IReceivedMessage message);

	/**
	 * 离线消息
	 * @param event
	 */
	void onOfflineMessagesReceived(@NonNull List<IReceivedMessage> event, long seq);

	/**
	 * 拉取历史消息,圈外接口
	 * @param event
	 */
	void onCompleteMessagesReceived(@NonNull List<IReceivedMessage> event);

	/**
	 *
	 * @param event
	 * @param queryId
	 */
	void onQueryMessagesReceived(@NonNull List<IReceivedMessage> event,String queryId);

    /**
     * 大群 兴趣群 收到在在线消息
     * @param uri
     * @param event
     */

    void onBigConvOnlineMessageReceived(@NonNull final String uri,final  int convType, final List<IReceivedMessage> event);

    /**
     * Called for each batch of big-group offline messages; messages may be null, and the set
     * forwards it unchanged, so implementations must handle a null list.
     */
    void onBigConvOfflineMessagesReceived(@NonNull final String uri,final int convType,@Nullable final List<IReceivedMessage> messages,final long seq);



}
