package com.nd.sdp.im.transportlayer.packet.receive;

import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.PacketHelper;
import com.nd.sdp.im.transportlayer.codec.MsgData;
import com.nd.sdp.im.transportlayer.innnerManager.INotificationOperator;

/**
 * Handles one kind of request that the server sends (a message that arrived, a sign-out).
 */
public abstract class BaseDispatchPacketHandler {
	protected INotificationOperator mNotification = TransportLayerFactory.getInstance().getNotificationOperator();

	public abstract void onReceived(MsgData data);

	protected void printServerDispatchBriefInfo(MsgData data) {
		PacketHelper.printMsgDataBriefInfo(getClass().getSimpleName(), data);
	}
}
