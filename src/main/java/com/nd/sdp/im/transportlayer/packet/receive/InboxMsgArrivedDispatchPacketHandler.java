/*
 * Decodes the server's inbox arrival request as an InboxMsgArrivedNotify, turns it into an
 * SDPArriveMessage and passes it to the notification operator.
 */
package com.nd.sdp.im.transportlayer.packet.receive;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.im.protobuf.rpc.Sync;
import com.nd.sdp.im.transportlayer.Utils.MessageHelper;
import com.nd.sdp.im.transportlayer.aidl.outstream.SDPArriveMessage;
import com.nd.sdp.im.transportlayer.codec.MsgData;

/**
 * A message that arrived in this user's inbox while online.
 */
public class InboxMsgArrivedDispatchPacketHandler extends BaseDispatchPacketHandler {

	@Override
	public void onReceived(MsgData data) {
		if (data == null) {
			return;
		}
		printServerDispatchBriefInfo(data);
		// Null data, a body that cannot be parsed, or a null message from MessageHelper all end
		// the handling with nothing reported.
		try {
			SDPArriveMessage message = MessageHelper.genArriveMessageBody(Sync.InboxMsgArrivedNotify.parseFrom(data.getData()));
			if (message != null) {
				mNotification.onOneMessageArrived(message);
			}
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
	}
}
