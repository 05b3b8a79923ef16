/*
 * Handles a server dispatch that lists subscribed conversations with offline messages. It parses
 * the payload as ConvofflineArrivedNotify and converts each SubscribedConv entry through
 * MessageHelper. The resulting list is reported with the current user's ID through
 * onBigConvOfflineArrived. If parsing fails, the error is only printed.
 */
package com.nd.sdp.im.transportlayer.packet.receive;

import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.im.protobuf.rpc.Dispatch;
import com.nd.sdp.im.transportlayer.ITransportLayerManager;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.MessageHelper;
import com.nd.sdp.im.transportlayer.aidl.outstream.SDPSubscribedConv;
import com.nd.sdp.im.transportlayer.codec.MsgData;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ConvofflineArrivedDispatchPacketHandler extends BaseDispatchPacketHandler {

	public ConvofflineArrivedDispatchPacketHandler() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onReceived(MsgData data) {
		if(data!=null) {
			Log.d("BigConvMessageComplete", "big conv offline message received");
			printServerDispatchBriefInfo(data);

			try {

				// 组装消息
				Dispatch.ConvofflineArrivedNotify subscribedBatch = Dispatch.ConvofflineArrivedNotify.parseFrom(data.getData());

				// An empty notify produces no callback at all, while a non-empty one whose entries
				// all convert to null still reports an empty list.
				if (subscribedBatch.getSubconvCount()!=0) {
					List<Dispatch.SubscribedConv> protoMsgArray = subscribedBatch.getSubconvList();

					ArrayList<SDPSubscribedConv> subscribedConvs = new ArrayList<SDPSubscribedConv>();
					for (Dispatch.SubscribedConv protoMsg : protoMsgArray) {
						SDPSubscribedConv subscribedConv = MessageHelper.getSubscribedConvMessageFromData(protoMsg);

						if (subscribedConv != null) {
							subscribedConvs.add(subscribedConv);
						}
					}

					ITransportLayerManager transportManager = TransportLayerFactory.getInstance().getTransportManager();
					// The receiver ID stays 0 when there is no transport manager; otherwise the
					// current URI is parsed as a long.
					long recvUid = 0;
					if (null != transportManager) {
						recvUid = Long.parseLong(transportManager.getCurrentURI());
					}

					mNotification.onBigConvOfflineArrived(subscribedConvs, recvUid);
				}
			} catch (InvalidProtocolBufferException e) {
				ThrowableExtension.printStackTrace(e);
			}
		}

	}
}
