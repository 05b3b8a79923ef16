/*
 * Sends one IMessage into a conversation and turns the server's answer into a success, forbidden
 * or failed callback. getBody reads the message's content, conversation id, QoS flag, sequence and
 * resend value. It passes these, with the receipt settings, to buildRequestBytes, which builds and
 * frames the SendConvMsgRequest, RequestMsg and Body. onServerResponse branches on the status
 * code, and onSendFailed reports a timeout. Every callback casts mMessage to BaseSdpMessage, so
 * the message must be of that type.
 */
package com.nd.sdp.im.transportlayer.packet.send;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.im.protobuf.rpc.Dispatch;
import com.nd.sdp.im.protobuf.rpc.Dispatch.SendConvMsgRequest;
import com.nd.sdp.im.protobuf.rpc.Dispatch.SendConvMsgResponse;
import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.transportlayer.Utils.MessagePriority;
import com.nd.sdp.im.transportlayer.Utils.PacketHelper;
import com.nd.sdp.im.transportlayer.aidl.instream.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.aidl.instream.IMessage;
import com.nd.sdp.im.transportlayer.aidl.instream.ReceiptInfo;
import com.nd.sdp.im.transportlayer.businessException.TSendMsgFailedException;
import com.nd.sdp.im.transportlayer.businessException.TSendMsgForbiddenException;
import com.nd.sdp.im.transportlayer.businessException.TSendMsgOvertimeException;
import com.nd.sdp.im.transportlayer.codec.CreateCommonRes;
import com.nd.sdp.im.transportlayer.codec.MsgData;
import com.nd.sdp.im.transportlayer.innnerManager.TransportLayerInnerFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * im公共会话消息转输
 */
public class SendConvMsgPacket extends SDPMessageSendPacket {

    /**
     * Defaults to an empty list, so with the one-argument constructor and receiptAll false the
     * request carries no receipt entries.
     */
    private List<ReceiptInfo> receiptInfos = new ArrayList<ReceiptInfo>();
    private boolean receiptAll = false;

    /**
     * The resend value that makes buildRequestBytes set the resend flag.
     */
    public static final int RE_SEND = 1;

    /**
     * 构造器，
     * @param message 消息体，
     * @throws IllegalArgumentException 消息体不能为null
     */
    public SendConvMsgPacket(IMessage message) {
        super(message, MessagePriority.HIGH, 60, 5);

        // The ack follows the message: a message that does not need feedback is sent without one.
        mNeedAck = message.isNeedFeedback();
    }


    /**
     * 构造器，带消息回执信息
     * @param message 消息体，
     * @param receiptInfos 消息回执列表
     * @param receiptAll 是否全部回执
     * @throws IllegalArgumentException 消息体不能为null，或当非全部回执时成员列表不能为空
     */
    public SendConvMsgPacket(IMessage message, List<ReceiptInfo> receiptInfos, boolean receiptAll) {
        super(message, MessagePriority.HIGH, 60, 5);

        // With receiptAll true the list may be null or empty, because it is never read; otherwise
        // at least one receipt is required.
        if (!receiptAll && (receiptInfos == null || receiptInfos.isEmpty())) {
            throw new IllegalArgumentException("When is not receiptAll, receiptInfos can not be empty.");
        }

        this.receiptInfos = receiptInfos;
        this.receiptAll = receiptAll;
        mNeedAck = message.isNeedFeedback();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public SDPBaseSendPacket genNewPacketCopy() {
        // The copy is built from the message and carries over the receipt list and receiptAll.
        SendConvMsgPacket packet = new SendConvMsgPacket(mMessage);
        // This is the same list object, not a copy, so both packets see any change to it; the
        // one-argument constructor skips the receipt check.
        packet.receiptInfos = receiptInfos;
        packet.receiptAll = receiptAll;
        packet.copyRetryTime(this);
        return packet;
    }

    @Override
    public byte[] getBody() {

        printPacketInfo();

        String content = mMessage.getSendContent();
        String conversationId = mMessage.getConversationId();
        int qoSFlag = mMessage.getQosFlag();
        long msgSeq = mMessage.getMsgSeq();

        int resend = mMessage.getResend();

        // 生成相应的字节流；
        byte[] data = null;
        // Any exception while building is printed, and getBody then returns null instead of
        // throwing.
        try {
            data = buildRequestBytes(getSeq(), conversationId, content, qoSFlag, msgSeq, resend,receiptInfos,receiptAll);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return data;
    }

    private byte[] buildRequestBytes(int seq, String conv, String content, int qosFlag,
                                     long msgSeq, int resend, List<ReceiptInfo> receiptInfos,boolean receiptAll) {
        byte[] data = null;

        ByteString contentString = ByteString.copyFromUtf8(content);
        SendConvMsgRequest.Builder sendConvMsgBuilder = SendConvMsgRequest.newBuilder()
                .setContent(contentString)
                .setQosFlag(qosFlag)
                .setMsgSeq(msgSeq);

        // receiptAll takes precedence over the list. When it is false, each entry adds one
        // ReceiptInfo carrying only its uid, so a list of two users adds two entries.
        if (receiptAll) {
            sendConvMsgBuilder.setReceiptAll(true);
        }else {
            for (int i=0;i<receiptInfos.size();i++) {
                ReceiptInfo receiptInfo = receiptInfos.get(i);

                sendConvMsgBuilder.addReceiptList(Dispatch.ReceiptInfo.newBuilder().setUid(receiptInfo.getUid()));
            }
        }

        // Only a resend value of exactly 1 sets the flag; 0 or 2 leave it out of the request.
        if(resend==RE_SEND){
            sendConvMsgBuilder.setResendFlag(resend);
        }

        SendConvMsgRequest request = sendConvMsgBuilder.build();

        // 创建SendConvMsgRequest对象进行打包；
        RequestMsg.Builder innermsg = RequestMsg.newBuilder();
        innermsg.setMethodId(28720)
                .setSeq(seq)
                .setData(request.toByteString());

        // 消息打包；
        Body.Builder body = Body.newBuilder();
        body.addMsgs(innermsg.build().toByteString());

        // Type 3 selects the Cr conversation URI and any other type the Disp URI, the same choice
        // made in GetConvMsgPacket.
        if (3 == mMessage.getConversationType())
            body.addTargets(CreateCommonRes.createCrUriResourceConversation(conv));
        else
            body.addTargets(CreateCommonRes.createDispUriResourceConversation(conv));

        data = PacketHelper.genTransportByteStream(body.build().toByteArray());

        return data;
    }

    @Override
    public void onServerResponse(MsgData msgData) {
        if (null == msgData) {
            logSendTrace("server response null");
            return;
        }

        printResponseInfo(msgData);

        int statusCode = msgData.getStatusCode();
        if (statusCode == 200) {
            //记录发送成功的本地消息ID
            TransportLayerInnerFactory.getInstance().getSendSuccessPacketPool().add(mMessage.getLocalMsgID());

            long msgID = 0;
            long timeStamp = 0;
            try {
                SendConvMsgResponse sendConvMsgResponse = SendConvMsgResponse.parseFrom(msgData.getData());
                // A missing field and a body that fails to parse both yield 0, and success is
                // still reported with those zeros.
                msgID = sendConvMsgResponse.hasMsgId() ? sendConvMsgResponse.getMsgId() : 0;
                timeStamp = sendConvMsgResponse.hasMsgTime() ? sendConvMsgResponse.getMsgTime() : 0;
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
                logSendTrace(":server response error=" + e.getMessage());
            }
            logSendTrace(":server response success");
            mNotification.onConversationMessageSendSuccess((BaseSdpMessage) mMessage, msgID, timeStamp);
            return;
        } else if (statusCode == -32604) {
            String errorMsg = "Reason:" + msgData.getErrMsg() + " Summary:"
                    + PacketHelper.getNormalMsgSummary(mMessage);

            TSendMsgForbiddenException forbiddenException = new TSendMsgForbiddenException(errorMsg);
            mNotification.onExceptionHappened(forbiddenException);
            logSendTrace(":server response forbidden");
            mNotification.onConversationMessageSendForbidden((BaseSdpMessage) mMessage);

        } else {
            String errorMsg = "Reason:" + msgData.getErrMsg() + " Summary:"
                    + PacketHelper.getNormalMsgSummary(mMessage);
            TSendMsgFailedException exception = new TSendMsgFailedException(errorMsg);
            mNotification.onExceptionHappened(exception);
            logSendTrace(":server response fail:" + errorMsg);
            mNotification.onConversationMessageSendFailed((BaseSdpMessage) mMessage);
            return;
        }

    }

    @Override
    public void onSendFailed() {
        // Reached when the send itself fails. It is reported as an overtime exception, followed by
        // the same failed callback used for error responses.
        String errorMsg = "Summary:" + PacketHelper.getNormalMsgSummary(mMessage);
        logSendTrace(":server response fail:" + errorMsg);
        TSendMsgOvertimeException exception = new TSendMsgOvertimeException(errorMsg);
        mNotification.onExceptionHappened(exception);
        mNotification.onConversationMessageSendFailed((BaseSdpMessage) mMessage);
    }
}
