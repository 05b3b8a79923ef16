/*
 * Converts protobuf messages from the sync, dispatch and persistence services into the parcelable
 * message objects that the transport layer hands out. getSubscribedConvMessageFromData maps each
 * stored conversation message through getConvMessageFromData. genArriveMessageBody copies the
 * fields of an inbox-arrival notification into an SDPArriveMessage. It gets the sender id and the
 * platform type from the sender's endpoint URI. The owner uid comes from the current URI of the
 * global transport manager.
 */
package com.nd.sdp.im.transportlayer.Utils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.im.protobuf.rpc.Common;
import com.nd.sdp.im.protobuf.rpc.Dispatch;
import com.nd.sdp.im.protobuf.rpc.Package;
import com.nd.sdp.im.protobuf.rpc.Persistence;
import com.nd.sdp.im.protobuf.rpc.Sync;
import com.nd.sdp.im.transportlayer.ITransportLayerManager;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.aidl.outstream.SDPArriveMessage;
import com.nd.sdp.im.transportlayer.aidl.outstream.SDPConvMessage;
import com.nd.sdp.im.transportlayer.aidl.outstream.SDPSubscribedConv;
import com.nd.sdp.im.transportlayer.codec.ParseCommonRes;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class MessageHelper {
    public MessageHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	public static SDPConvMessage getConvMessageFromData(Persistence.ConvMsg msg) {
		if (null == msg) {
			// A null message maps to null. The loop in getSubscribedConvMessageFromData skips such
			// results.
			return null;
		}

		SDPConvMessage message = new SDPConvMessage(msg.getSenderUid(), msg.getConvMsgId()
				, msg.getMsgTime(), msg.getContent(), msg.getRecallFlag());
		return message;
	}

	public static SDPArriveMessage genArriveMessageBody(Sync.InboxMsgArrivedNotify notifyInfo) {
		if(notifyInfo == null){
			return null;
		}
		SDPArriveMessage message = null;
		String convId="";
		String content="";
		String senderUidStr = null;
		long time = 0;
		convId= notifyInfo.getConvid();
		time = notifyInfo.getMsgTime();
		Package.Uri senderUaUri = notifyInfo.getSenderUaUri();
		try {
            // If the endpoint URI fails to parse or convert, the error is only logged.
            // senderUidStr stays null, and the message is still built with a null sender.
            senderUidStr = PubFunction.conVerS2CUid(ParseCommonRes.parseResourceUserPointUri(senderUaUri));
        } catch (Exception e) {
            e.printStackTrace();
        }
		long inboxMsgId = 0;
		// A missing inbox message id is stored as 0.
		if(notifyInfo.hasInboxMsgId()){
			inboxMsgId = notifyInfo.getInboxMsgId();
		}
		int convType =notifyInfo.getConvtype();
		long convMsgId = notifyInfo.getConvMsgId();
		boolean isReaded = notifyInfo.getRead();
		boolean needAck = notifyInfo.getAck();
		boolean listen = notifyInfo.getListen();
		// This reads the same sender URI again and yields 0 when the platform cannot be parsed.
		int platfrom = getPlatformTypeFromUri(senderUaUri);
		long seq = notifyInfo.getMsgSeq();
		int qosFlag = notifyInfo.getQosFlag();
		int msgflag = notifyInfo.getFlag();
		boolean isRecall = false;
		// A missing recall flag is treated as not recalled.
		if(notifyInfo.hasRecallFlag()){
			isRecall = notifyInfo.getRecallFlag();
		}
		// The content bytes are decoded as UTF-8.
		content = notifyInfo.getContent().toStringUtf8();

		message = new SDPArriveMessage();
		message.setConversationId(convId);
		message.setContent(content);
		message.setSenderUri(senderUidStr);
		message.setMsgId(convMsgId);
		message.setTime(time);
		message.setInboxMsgId(inboxMsgId);
		message.setRead(isReaded);
		message.setConvType(convType);
		message.setNeedAck(needAck);
		message.setListen(listen);
		message.setRecall(isRecall);
		message.setPlatformType(platfrom);
		message.setMsgSeq(seq);
		
		message.setQosFlag(qosFlag);
		message.setFlag(msgflag);
		ITransportLayerManager transportLayerManager = TransportLayerFactory.getInstance().getTransportManager();
		// With no transport manager, the owner uid is left unset.
		if (transportLayerManager != null) {
			String curUidStr = transportLayerManager.getCurrentURI();
			// parseLong throws NumberFormatException when the current URI is null or not a number.
			// It is not caught here, so the whole conversion fails for the caller.
			message.setOwnerUid(Long.parseLong(curUidStr));
		}
		return message;
	}

    /**
     * 从用户端点URI中获取平台类型，无法解析时为0
     */
    public static int getPlatformTypeFromUri(Package.Uri uri) {
        int type = 0;
        try{
            // A null URI, any resource type other than 1, or resource data that fails to parse all
            // give 0.
            if (uri == null) {
                return type;
            }
            if (uri.getResourceType() == 1) {
                // Resource type 1 is parsed as a user endpoint that carries the platform type.
                Common.UriResourceUserPoint user = Common.UriResourceUserPoint.parseFrom(uri.getResourceData());
                type = user.getPlatformType();
            }
        }catch(InvalidProtocolBufferException e) {
            return type;
        }
        return type;
    }

	public static SDPSubscribedConv getSubscribedConvMessageFromData(Dispatch.SubscribedConv subConv) {
		SDPSubscribedConv subscribedConv = null;
		// Returns null, not an empty conversation, when subConv is null or holds no messages.
		if (subConv != null && subConv.getMsgCount() > 0) {
			subscribedConv = new SDPSubscribedConv();
			String convId = subConv.getConvid();
			int convType = subConv.getConvtype();

			List<Persistence.ConvMsg> convMsgs = subConv.getMsgList();
			List<SDPConvMessage> messages = new ArrayList<SDPConvMessage>();
			SDPConvMessage sdpConvMessage = null;
			for(Persistence.ConvMsg convMsg : convMsgs) {
				sdpConvMessage = getConvMessageFromData(convMsg);
				if (sdpConvMessage != null) {
					messages.add(sdpConvMessage);
				}
			}
			long readCursor = subConv.getReadCursor();
			// The setters are chained, so each one returns the same SDPSubscribedConv.
			subscribedConv.setConvId(convId).setConvType(convType)
				.setMsgList(messages).setReadCursor(readCursor);
		}
		return subscribedConv;
	}
}
