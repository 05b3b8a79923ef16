/*
 * Adapts transport-layer messages into IReceivedMessage objects for the core layer. Arrive
 * messages are wrapped directly; conversation messages are first copied field by field into a new
 * SDPArriveMessage, optionally with conversation id, type and owner added, and then wrapped.
 * TempMessage forwards most getters to the wrapped arrive message and returns fixed defaults for
 * the rest, holding no state beyond that message.
 */
package com.nd.sdp.im.imcore.connect;

import android.support.annotation.NonNull;

import com.nd.sdp.im.imcore.message.IReceivedMessage;
import com.nd.sdp.im.transportlayer.aidl.instream.IArriveMessage;
import com.nd.sdp.im.transportlayer.aidl.outstream.SDPArriveMessage;
import com.nd.sdp.im.transportlayer.aidl.outstream.SDPConvMessage;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 消息包装工具类
 */
class MessageCaster {

    MessageCaster() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 包装收到的consist消息
     * @param arriveMessage
     * @return
     */
    static IReceivedMessage wrapArriveMessage(IArriveMessage arriveMessage) {
        // No copy is made: the wrapper reads from the given message, so any later change to it
        // shows through the getters.
        IReceivedMessage message = new TempMessage(arriveMessage);
        return message;
    }

    /**
     * 包装收到的LoginConvMessage
     * @param consistMessage
     * @return
     */
    static IReceivedMessage wrapConvMessage(SDPConvMessage consistMessage) {
        // The copy carries no conversation id, type or owner, so the wrapper returns whatever a
        // fresh SDPArriveMessage holds for them.
        SDPArriveMessage arriveMessage = toArriveMessage(consistMessage);
        TempMessage tempMessage = new TempMessage(arriveMessage);
        return tempMessage;
    }

    /**
     * 包装收到的LoginConvMessage
     * @param consistMessage
     * @param conversationId
     * @param conversationType
     * @param ownerUid
     * @return
     */
    static IReceivedMessage wrapConvMessageWithOwner(SDPConvMessage consistMessage, String conversationId, int conversationType, long ownerUid) {
        // Fills the conversation id, type and owner that toArriveMessage leaves unset, taking them
        // from the caller rather than from the conversation message.
        SDPArriveMessage arriveMessage = toArriveMessage(consistMessage);
        arriveMessage.setConversationId(conversationId);
        arriveMessage.setConvType(conversationType);
        arriveMessage.setOwnerUid(ownerUid);
        arriveMessage.setQosFlag(consistMessage.getQosFlag());
        TempMessage tempMessage = new TempMessage(arriveMessage);
        return tempMessage;
    }

    @NonNull
    private static SDPArriveMessage toArriveMessage(SDPConvMessage consistMessage) {
        // The conversation message id becomes msgId and the sender uid becomes senderUri; inbox
        // id, sequence, flag, read and listen state are not copied and keep a fresh
        // SDPArriveMessage's values.
        SDPArriveMessage arriveMessage = new SDPArriveMessage();
        arriveMessage.setTime(consistMessage.getMsgTime());
        arriveMessage.setMsgId(consistMessage.getConvMsgID());
        arriveMessage.setContent(consistMessage.getContent());
        arriveMessage.setSenderUri(consistMessage.getSendUid());
        arriveMessage.setRecall(consistMessage.isRecall());
        arriveMessage.setPlatformType(consistMessage.getPlatformType());
        arriveMessage.setQosFlag(consistMessage.getQosFlag());
        return arriveMessage;
    }

    // 临时的转发类
    private static class TempMessage implements IReceivedMessage {
        /**
         * Set once in the constructor; every forwarding getter dereferences it, so a null message
         * makes them throw NullPointerException, while toString handles null.
         */
        private IArriveMessage arriveMessage;

        TempMessage(IArriveMessage msg) {
            arriveMessage = msg;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getSendContent() {
            return arriveMessage.getContent();
        }

        @Override
        public long getMsgId() {
            return arriveMessage.getMsgId();
        }

        @Override
        public long getTime() {
            return arriveMessage.getTime();
        }

        @Override
        public String getConversationId() {
            return arriveMessage.getConversationId();
        }

        @Override
        public int getSeq() {
            // Always 0 whatever the wrapped message holds; getMsgSeq, by contrast, forwards the
            // wrapped message's sequence.
            return 0;
        }

        @Override
        public long getInboxMsgId() {
            return arriveMessage.getInboxMsgId();
        }

        @Override
        public int getResend() {
            // Resend count is always 0 and setResendAndSave below does nothing, so no resend value
            // is stored or saved.
            return 0;
        }

        @Override
        public void setResendAndSave(int resend) {

        }

        @Override
        public int getQosFlag() {
            return arriveMessage.getQosFlag();
        }

        @Override
        public String getLocalMsgID() {
            // Local id and content type are always null for wrapped messages, so callers must
            // handle null.
            return null;
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public boolean isNeedFeedback() {
            // Always false, whatever the wrapped message holds.
            return  false;
        }

        @Override
        public long getMsgSeq() {
            return arriveMessage.getMsgSeq();
        }

        @Override
        public int getConversationType() {
            return arriveMessage.getConvType();
        }

        @Override
        public int getFlag() {
            return arriveMessage.getFlag();
        }

        @Override
        public String getSender() {
            return arriveMessage.getSenderUri();
        }

        @Override
        public boolean isRead() {
            return arriveMessage.isRead();
        }

        @Override
        public boolean isRecall() {
            return arriveMessage.isRecall();
        }

        @Override
        public int getPlatformType() {
            return arriveMessage.getPlatformType();
        }

        @Override
        public boolean isListen() {
            return arriveMessage.isListen();
        }

        @Override
        public long getOwnerUid() {
            return arriveMessage.getOwnerUid();
        }

        @Override
        public String toString(){
            // The only member that checks for a null wrapped message.
            return arriveMessage == null ? "arrive msg is null" : arriveMessage.toString();
        }
    }
}
