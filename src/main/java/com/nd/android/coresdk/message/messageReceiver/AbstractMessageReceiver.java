/*
 * Handles an incoming message once a subclass has found its conversation, working under a lock on
 * the receiver. Database work for the message is queued in DbActionExecutor under the message's
 * local ID: first an inbox item, then the message itself. A message already stored is acked and
 * added to the inbox, and its queued actions are dropped. Otherwise the conversation gets the
 * message, the queued actions run, listeners may be told, and the message is acked.
 */
package com.nd.android.coresdk.message.messageReceiver;

import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.dbAction.DbActionExecutor;
import com.nd.android.coresdk.dbAction.impl.SaveInboxItemAction;
import com.nd.android.coresdk.dbAction.impl.SaveMessageAction;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageComplete.InboxItem;
import com.nd.android.coresdk.transportLayer.request.IMAckPoster;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

public abstract class AbstractMessageReceiver implements IMessageReceiver {

	public AbstractMessageReceiver() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onReceiveMessage(IMMessage message) {
		if (message == null) {
			return;
		}
		// A null result means this receiver does not handle the message, and nothing is queued or
		// acked for it.
		IIMConversation conversation = getConversation(message);
		// one message at a time (the conversation found outside the lock, which a group's sync holds while it hands
		// on messages): a copy that comes at once another way (pushed, and synced from the inbox before its ack)
		// finds the first one saved
		if (conversation != null) synchronized (this) {
			markSelfMessageRead(message, conversation);
			String key = message.getLocalMsgID();
			saveInboxItem(message, key);
			// A true result means the message was a duplicate, and it has already been acked and
			// its queued actions cleared.
			if (!handleExistingMessage(message, (IMConversationImpl) conversation, key)) {
				((IMConversationImpl) conversation).onMessageReceived(message);
                // The queued inbox and message saves for this key run here, after the conversation
                // has seen the message. Listeners are dispatched to only when this call returns
                // true.
                if (DbActionExecutor.INSTANCE.executeAction(key)) {
					MessageDispatcher.instance.onMessageReceived(message);
                }
				// The ack goes out whether or not the dispatch above happened.
				IMAckPoster.INSTANCE.ackMessage(message);
			}
		}
	}

	/**
	 * Returns true only for messages meant for the database that are already stored, by msgId or,
	 * for the case below, by sequence number. Any other message meant for the database has its
	 * save queued. Messages not meant for the database return false with nothing queued.
	 */
	private boolean handleExistingMessage(IMMessage message, IMConversationImpl conversation, String key) {
		if (message.isSaveDb()) {
			IMMessage messageInDb = null;
			if (MessageDbOperator.getMessageByMsgId(message.getConversationId(), message.getMsgId()) != null) {
				Logger.w("abandon message", "[message msgId ="+ message.getMsgId() + ",replaceId = " + message.getReplaceId() + ",time =" + message.getTime() + "]");
				IMSDKMessageUtils.ackAndAddToInbox(message, "exist local message on " + this.getClass().getSimpleName());
				DbActionExecutor.INSTANCE.clear(key);
				return true;
			} else if (message.isFromSelf() && message.getPlatformType() == 3 && message.getMsgSeq() > 0
					&& (messageInDb = MessageDbOperator.getMessageByMsgSeq(message.getConversationId(), message.getMsgSeq())) != null) {
				int oldStatus = messageInDb.getStatus();
				// Statuses 1 and 2 are the ones the senders set while a send is under way and when
				// it fails. Such a row takes the server's time and msgId and moves to status 3;
				// other statuses are left as they are.
				if (oldStatus == 1 || oldStatus == 2) {
					messageInDb.setTime(message.getTime());
					messageInDb.setMsgId(message.getMsgId());
					IMSDKMessageUtils.setStatusAndNotify(3, messageInDb, conversation);
				}
				IMSDKMessageUtils.ackAndAddToInbox(message, "exist local message on " + this.getClass().getSimpleName());
				DbActionExecutor.INSTANCE.clear(key);
				return true;

			} else {
                // The save is only queued here and runs when onReceiveMessage calls executeAction
                // for the same key.
                saveMessageOnReceived(message, key);
            }
		}
		return false;
	}

	/**
	 * Subclasses can override this to change or skip how a received message is queued for saving.
	 */
	protected void saveMessageOnReceived(IMMessage message, String key) {
		SaveMessageAction action = new SaveMessageAction(message);
		DbActionExecutor.INSTANCE.addAction(key, action);
	}

	/**
	 * 保存收件箱数据
	 * @param message 新的消息
	 * @param key 当前消息的key
	 */
	private void saveInboxItem(IMMessage message, String key) {
		// Only messages with a positive inbox ID get an inbox item.
		if (message.getInboxMsgId() > 0) {
			InboxItem inboxItem = new InboxItem();
			// Only the upper 32 bits of the time are kept, so a time of 0x0000000500000007 gives
			// 5.
			inboxItem.setMsgTime(message.getTime() >> 32);
			inboxItem.setInboxId(message.getInboxMsgId());
			inboxItem.setTag("normal message");

			SaveInboxItemAction action = new SaveInboxItemAction(inboxItem);
			DbActionExecutor.INSTANCE.addAction(key, action);
		}
	}

	/**
	 * Returning null stops onReceiveMessage from handling the message at all.
	 */
	protected abstract IIMConversation getConversation(IMMessage message);
	
	/**
	 * 设置自己发的消息为已读
	 * @param message
	 * @param conversation
	 */
	private void markSelfMessageRead(IMMessage message, IIMConversation conversation){
		// The user's own messages are marked read when the platform type is 3 or the chatter URI
		// differs from this value. An own message with another platform type in that one
		// conversation keeps its read flag.
		if(message.isFromSelf() && (message.getPlatformType() == 3 || !"281474976720003".equals(conversation.getChatterURI()))){
			message.setRead(true);
		}
	}
}
