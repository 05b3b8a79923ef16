/*
 * Handles a server dispatch that delivers a batch of messages for one conversation. The
 * conversation ID and type come from the packet's sender URI. The payload is parsed as
 * ConvMsgBatchArrivedNotify, and each protobuf message is converted to an SDPConvMessage. The list
 * goes, with the current user's ID, to onBigConvMsgBatchArrived. If the payload fails to parse,
 * the error is only printed and nothing is notified.
 */
package com.nd.sdp.im.transportlayer.packet.receive;

import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.im.protobuf.rpc.Dispatch;
import com.nd.sdp.im.protobuf.rpc.Persistence;
import com.nd.sdp.im.transportlayer.ITransportLayerManager;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.MessageHelper;
import com.nd.sdp.im.transportlayer.Utils.PacketHelper;
import com.nd.sdp.im.transportlayer.Utils.PubFunction;
import com.nd.sdp.im.transportlayer.aidl.outstream.SDPConvMessage;
import com.nd.sdp.im.transportlayer.codec.MsgData;
import com.nd.sdp.im.transportlayer.codec.ParseCommonRes;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ConvMsgBatchArrivedDispatchPacketHandler extends BaseDispatchPacketHandler {

	public ConvMsgBatchArrivedDispatchPacketHandler() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onReceived(MsgData data) {
		if(data!=null) {
			Log.d("BigConvMessageComplete", "big conv online message received");
			printServerDispatchBriefInfo(data);

			String strConvId;
			try {
				strConvId = PacketHelper.getConversationID(data.getFromUri());

				// A packet whose sender URI yields no conversation ID is dropped without any
				// notification.
				if (!TextUtils.isEmpty(strConvId)) {
					int convType = PacketHelper.getConversationType(data.getFromUri());

					Dispatch.ConvMsgBatchArrivedNotify convBatchMsg = Dispatch.ConvMsgBatchArrivedNotify.parseFrom(data.getData());

					// 组装消息
					List<Persistence.ConvMsg> protoMsgArray = convBatchMsg.getMsgList();
					List<com.nd.sdp.im.protobuf.rpc.Package.Uri> senderUriList = convBatchMsg.getSenderUaUriList();

					int nCount = protoMsgArray.size();
					ArrayList<SDPConvMessage> messageList = new ArrayList<SDPConvMessage>();
					for (int i = 0; i < nCount; i++) {
						Persistence.ConvMsg protoMsg = protoMsgArray.get(i);
						SDPConvMessage message = MessageHelper.getConvMessageFromData(protoMsg);

						if (message != null) {
							messageList.add(message);
							message.setQosFlag(protoMsg.getQosFlag());
							// Sender URIs pair with messages by index, and the bounds check allows
							// the URI list to be shorter. A message converted to null is skipped,
							// but i still advances, so each remaining message keeps the URI at its
							// original position.
							if (i < senderUriList.size()) {
								com.nd.sdp.im.protobuf.rpc.Package.Uri senderUri = senderUriList.get(i);
								if (senderUri != null) {
									message.setPlatformType(MessageHelper.getPlatformTypeFromUri(senderUri));
									// The sender ID derived from the URI is filled in only when
									// the message does not already have one.
									if (TextUtils.isEmpty(message.getSendUid())) {
										message.setStrSendUid(PubFunction.conVerS2CUid(ParseCommonRes.parseResourceUserPointUri(senderUri)));
									}
								}
							}
						}
					}

					ITransportLayerManager transportManager = TransportLayerFactory.getInstance().getTransportManager();
					// Without a transport manager the receiver ID stays 0. Otherwise the current
					// URI must be a decimal number, or Long.parseLong throws
					// NumberFormatException, which this catch does not cover.
					long recvUid = 0;
					if (null != transportManager) {
						recvUid = Long.parseLong(transportManager.getCurrentURI());
					}
					mNotification.onBigConvMsgBatchArrived(strConvId, convType, recvUid, messageList);
				}
			} catch (InvalidProtocolBufferException e) {
				ThrowableExtension.printStackTrace(e);
			}
		}

	}
}
