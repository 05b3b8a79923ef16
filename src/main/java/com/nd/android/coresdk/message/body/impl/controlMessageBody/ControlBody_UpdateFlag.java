/*
 * Control message of type RECALL_MESSAGE that changes the flag of a message already stored.
 * processBusiness parses its JSON content for the conversation id, the message time and the old
 * and new flags, then looks up the message and its conversation. It saves the new flag to the
 * database and then notifies the conversation and the MessageDispatcher listeners.
 */
package com.nd.android.coresdk.message.body.impl.controlMessageBody;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.enumConst.ProcessorResult;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlBody_UpdateFlag extends ControlBody {
	private static final long serialVersionUID  = 7530437070972121646L;
	public ControlBody_UpdateFlag() {
		super();
		mControlType = "RECALL_MESSAGE";
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public ProcessorResult processBusiness(@NonNull IMMessage message) {
		try {
			JSONObject json = new JSONObject(mContent);
			// Missing keys yield 0 and an empty string rather than an exception.
			long msgTime = json.optLong("msg_time");
			String convId = json.optString("conv_id");
			IMMessage msg = MessageDbOperator.getMessageByTime(convId, msgTime);
			if(msg == null)
			{
                //消息不存在，结束
				return ProcessorResult.FINISH;
			}
			
			IMConversationImpl conv = (IMConversationImpl) Instance.get(ConversationManager.class).getConversation(convId);
			if(conv == null)
			{
                //这条消息所属会话不存在，退出
				return ProcessorResult.FINISH;
			}
			
			// The new flag comes from updated_msg_flag and the old one from input_msg_flag; either
			// is 0 when absent.
			int newFalg = json.optInt("updated_msg_flag");
			int oldFlag = json.optInt("input_msg_flag");
			
			msg.setFlag(newFalg);
			// The new flag is stored first, then the conversation and the dispatcher are each
			// given the old and new flag.
			MessageDbOperator.saveOrUpdate(msg);

			conv.onMessageFlagUpdate(msg, oldFlag, newFalg, null);
			MessageDispatcher.instance.onMessageFlagUpdate(msg, oldFlag, newFalg, null);
		} catch (JSONException e) {
			// Malformed JSON is only logged; the result is still FINISH, with no update made.
			e.printStackTrace();
		}
		return ProcessorResult.FINISH;
	}
}
