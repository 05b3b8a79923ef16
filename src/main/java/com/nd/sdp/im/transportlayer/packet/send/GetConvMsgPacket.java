/*
 * Requests a run of conversation messages next to a given conversation message id and passes the
 * decoded result up through mNotification. The constructor checks and stores the query. getBody
 * wraps a GetConvMsgRequest in a RequestMsg, places that in a Body addressed to the conversation,
 * and frames it with PacketHelper. onServerResponse decodes the reply into SDPConvMessage objects.
 * onSendFailed reports the same query values back to the upper layer. The packet is not reserved
 * for the next connection and always asks for an ack.
 */
package com.nd.sdp.im.transportlayer.packet.send;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.im.protobuf.rpc.Dispatch.GetConvMsgRequest;
import com.nd.sdp.im.protobuf.rpc.Dispatch.GetConvMsgResponse;
import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.Persistence.ConvMsg;
import com.nd.sdp.im.transportlayer.Utils.MessageHelper;
import com.nd.sdp.im.transportlayer.Utils.MessagePriority;
import com.nd.sdp.im.transportlayer.Utils.PacketHelper;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.aidl.outstream.SDPConvMessage;
import com.nd.sdp.im.transportlayer.codec.CreateCommonRes;
import com.nd.sdp.im.transportlayer.codec.MsgData;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据ConvMsgId获取某一段ConvMessage；
 */
public class GetConvMsgPacket extends SDPBaseSendPacket {
    private static final String logTag = GetConvMsgPacket.class.getSimpleName();

    private String conversationId;
    private long convMsgId;
    private int limit;

	private int conversationType;

    /**
     * @param conversationId 会话Id
     * @param convMsgId      会话消息Id
     * @param limit          上边多少条
     */
    public GetConvMsgPacket(String conversationId, long convMsgId, int limit, int conversationType) {
        // An empty conversationId, or a limit of zero or less, throws, so every request that gets
        // built has a positive limit.
        super(MessagePriority.MIDDLE, 60, 1);
        this.conversationType = conversationType;
        if (TextUtils.isEmpty(conversationId) || limit <= 0) {
            throw new IllegalArgumentException("Params illegal.");
        }
        this.conversationId = conversationId;
        this.convMsgId = convMsgId;
        this.limit = limit;

        // The query belongs to the current connection and is not reserved for the next one.
        mNeedReserveToNextConnection = false;

        //  ack还是需要且一定要
        mNeedAck = true;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public SDPBaseSendPacket genNewPacketCopy() {
        // The copy goes through the constructor again, so the parameters are re-checked;
        // copyRetryTime carries the retry state over from this packet.
        GetConvMsgPacket packet = new GetConvMsgPacket(conversationId, convMsgId, limit, conversationType);
        packet.copyRetryTime(this);
        return packet;
    }

    @Override
    public byte[] getBody() {
        printPacketInfo();

        byte[] data = null;

        GetConvMsgRequest request = GetConvMsgRequest.newBuilder()
                .setConvMsgId(convMsgId)
                .setLimit(limit)
                .build();

        RequestMsg.Builder msg = RequestMsg.newBuilder();
        // The conversation id is not part of the request itself; it only picks the target resource
        // below, while the request carries the anchor id and the count.
        msg.setMethodId(28724)
                .setSeq(getSeq())
                .setData(request.toByteString());

        Body.Builder builder = Body.newBuilder();

        builder.addMsgs(msg.build().toByteString());

        // A conversationType of 3 addresses the conversation through the Cr resource URI; every
        // other type, including 0, uses the Disp resource URI.
        if (3 == this.conversationType)
            builder.addTargets(CreateCommonRes.createCrUriResourceConversation(conversationId));
        else
            builder.addTargets(CreateCommonRes.createDispUriResourceConversation(conversationId));

        data = PacketHelper.genTransportByteStream(builder.build().toByteArray());


        return data;
    }

    @Override
    public void onServerResponse(MsgData msgData) {
        if (null == msgData) {
            return;
        }

        printResponseInfo(msgData);

        try {
            // Only replies whose sender URI yields a non-empty conversation id are decoded; any
            // other reply is dropped with no callback. The status code is not checked here.
            if (!TextUtils.isEmpty(PacketHelper.getConversationID(msgData.getFromUri()))) {
                GetConvMsgResponse response = GetConvMsgResponse.parseFrom(msgData.getData());

                List<ConvMsg> msgList = response.getMsgsList();
                int listSize = msgList.size();
                ArrayList<SDPConvMessage> dataList = new ArrayList<>();
                for (int index = 0; index < listSize; index++) {
                    ConvMsg convMsg = msgList.get(index);

                    // A message that MessageHelper cannot convert comes back null and is skipped,
                    // so dataList may be shorter than the reply or empty; for example, 5 entries
                    // with 1 unconvertible give a list of 4.
                    SDPConvMessage message = MessageHelper.getConvMessageFromData(convMsg);
                    if (null != message) {
                        dataList.add(message);
                    }
                }
                //通知上层
                mNotification.onGetConvMessageResponse(conversationId, dataList);
            }

        } catch (InvalidProtocolBufferException e) {
            // A malformed reply is only printed; neither the response callback nor the failure
            // callback fires.
            e.printStackTrace();
        }

    }

    @Override
    public void onSendFailed() {
        //发包失败通知上层
        TransportLogUtils.UploadLogW(logTag, "Send Packet Failed, ConvID:" + conversationId + " ConvMsgID:" + convMsgId);
        // All three query values are passed back so the failure can be matched to its request.
        mNotification.onGetConvMessageFailed(conversationId, convMsgId, limit);
    }
}
