/*
 * Handles transport packets. It reads conversation ids and types from URIs, builds log summaries,
 * and encodes and decodes raw bytes through the current auth provider. On the receive side,
 * createMsgData decodes the raw bytes into a MsgData. procNewPacketArrived then parses its body
 * and fills the same MsgData from each inner request or response, notifying the packet observer
 * after each one. isCurrentSession compares a session id with the one held by the connection
 * operator, so responses from an older connection can be told apart.
 */
package com.nd.sdp.im.transportlayer.Utils;

import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.im.protobuf.rpc.Common;
import com.nd.sdp.im.protobuf.rpc.Package;
import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.Package.ResponseMsg;
import com.nd.sdp.im.transportlayer.aidl.instream.IMessage;
import com.nd.sdp.im.transportlayer.auth.EncryptFactory;
import com.nd.sdp.im.transportlayer.codec.MsgData;
import com.nd.sdp.im.transportlayer.innnerManager.IPacketTransportObserver;
import com.nd.sdp.im.transportlayer.innnerManager.TransportLayerInnerFactory;
import com.nd.sdp.imapp.fix.Hack;

public class PacketHelper {
    public PacketHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	public static String getConversationID(Package.Uri convUri) {
		// Returns "" when the URI is null, has no resource data, or its data fails to parse as a
		// conversation resource.
		String conversationId = "";
		try{
			if(convUri != null){
				if(convUri.hasResourceData()){
					Common.UriResourceConversation res = Common.UriResourceConversation.parseFrom(convUri.getResourceData());
					conversationId = res.getConvid();
				}
			}
		}catch(InvalidProtocolBufferException e){
			e.printStackTrace();
		}
		return conversationId;
	}
	
	public static int getConversationType(Package.Uri convUri){
		// Same rules as getConversationID, with 0 as the fallback.
		int convType = 0;
		try{
			if(convUri != null){
				if(convUri.hasResourceData()){
					Common.UriResourceConversation res = Common.UriResourceConversation.parseFrom(convUri.getResourceData());
					convType = res.getConvtype();
				}
			}
		}catch(InvalidProtocolBufferException e){
			e.printStackTrace();
		}
		return convType;
	}
	
	public static String getNormalMsgSummary(IMessage msg){
		if(msg == null){
			return null;
		}
		StringBuffer sb = new StringBuffer("ConvID:");
		sb.append(msg.getConversationId());
		sb.append(" MsgID:");
		sb.append(msg.getMsgId());
		sb.append(" LocalMsgID:");
		sb.append(msg.getLocalMsgID());
		sb.append(" Time:");
		sb.append(msg.getTime());
		sb.append(" InboxMsgID:");
		sb.append(msg.getInboxMsgId());
		sb.append(" Seq:");
		sb.append(msg.getSeq());
		sb.append(" ContentType:");
		sb.append(msg.getContentType());
		sb.append(" MsgSeq:");
		sb.append(msg.getMsgSeq());
		sb.append(" IsResend:");
		sb.append(msg.getResend());
		return sb.toString();
	}
	
	/**
	 * 用当前鉴权提供者编码待发送的数据
	 */
	public static byte[] genTransportByteStream(byte[] packageData) {
		// The data is encoded with op 1, the value procNewPacketArrived treats as a request.
		byte[] authData = EncryptFactory.getInstance().getAuthProvider().encodeData((byte)1, packageData);
		return authData;
	}
	
	public static void printMsgDataBriefInfo(String logPath, MsgData msg) {
		// Nothing is logged when the message is null or the log path is empty.
		if ((msg != null) && !TextUtils.isEmpty(logPath)) {
			TransportLogUtils.UploadLogW(logPath, "Response Seq:" + msg.getSeq() + " StatusCode:" + msg.getStatusCode() + " ErrorMsg:" + msg.getErrMsg());
		}
	}
	
	public static boolean isCurrentSession(long session) {
		long sessionNow = TransportLayerInnerFactory.getInstance().getConnectionOperator().getSessionID();
		// Zero means no session, so 0 never matches, not even 0 against 0. For example, 5 against
		// 5 gives true, and 5 against 6 gives false.
		if (sessionNow == 0 || session == 0 || sessionNow != session) {
			return false;
		}
		return true;
	}
	
	public static MsgData createMsgData(byte op, byte[] msgData, int iPacketLen) {
		// The op must come from the packet header. procNewPacketArrived later reads it to choose
		// between a request and a response.
		MsgData msgResult = EncryptFactory.getInstance().getAuthProvider().decodeData(op, msgData, iPacketLen);
		return msgResult;
	}
	
	public static void procNewPacketArrived(MsgData msgSrc) {
		try{
			Body body = Body.parseFrom(msgSrc.getBody());
			if (body.hasFrom()) {
				// The sender URI is set once per packet, before any inner message is applied.
				msgSrc.setFromUri(body.getFrom());
			}
			RequestMsg rm;
			ResponseMsg resMsg;
			// Every inner message writes into the same MsgData. Fields an inner message lacks keep
			// the values from earlier ones, and the observer sees that shared object once per
			// inner message.
			for(ByteString data : body.getMsgsList()){
				// op 1: 请求, op 2: 响应
				if(msgSrc.getOp() == 1){
					rm = RequestMsg.parseFrom(data);
					applyRequestMsg(msgSrc, rm);
				}else if(msgSrc.getOp() == 2){
					resMsg = ResponseMsg.parseFrom(data);
					applyResponseMsg(msgSrc, resMsg);
				}
				
				//回调给数据包观察者
				IPacketTransportObserver observer = TransportLayerInnerFactory.getInstance().getPacketTransportObserver();
				// The observer is notified even when the op is neither 1 nor 2, and then nothing
				// is applied.
				if (observer != null)
					observer.onPacketReceived(msgSrc);
			}
		}catch(Exception e){
			// A parse failure stops the remaining inner messages, and the error is only logged.
			e.printStackTrace();
		}
	}

	private static void applyRequestMsg(MsgData msgData, RequestMsg req){
		if(req.hasMethodId()){
			msgData.setMethodId(req.getMethodId());
		}
		if(req.hasData()){
			msgData.setData(req.getData());
		}
	}
	
	private static void applyResponseMsg(MsgData msgData, ResponseMsg req){
		// seq is always overwritten. The error code, error message and data are copied only when
		// present, so earlier values otherwise remain.
		msgData.setSeq(req.getSeq());
		if(req.hasErrCode()){
			msgData.setStatusCode(req.getErrCode());
		}
		if(req.hasErrMsg()){
			msgData.setErrMsg(req.getErrMsg());
		}
		if(req.hasData()){
			msgData.setData(req.getData());
		}
	}
}
