/*
 * Base class for send packets that carry an IMessage. The message is kept in mMessage for
 * subclasses to encode and for the send-trace log. The constructors that take a message reject
 * null. The priority-only and four-argument forms leave mMessage unset until setMessage is called.
 * printPacketInfo goes through logSendTrace, which reads mMessage, so a message must be set before
 * a packet logs.
 */
package com.nd.sdp.im.transportlayer.packet.send;

import com.nd.sdp.im.transportlayer.Utils.MessagePriority;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.aidl.instream.IMessage;
import com.nd.sdp.imapp.fix.Hack;

/**
 *         外部输入IMessage消息打包发送的过程
 */
public abstract class SDPMessageSendPacket extends SDPBaseSendPacket {

    protected IMessage mMessage;

    /**
     * 构造器
     *
     * @param message 发送消息对象
     * @throws IllegalArgumentException 消息对象为null
     */
    public SDPMessageSendPacket(IMessage message) {

		if (message == null) {
            throw new IllegalArgumentException("Message can not be null.");
        }

        mMessage = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * 构造器
     * @param message 消息体
     * @param priority 发送优先级
     * @param requestTimeOut 超时标识
     * @param retryCount 重试次数
     * @throws IllegalArgumentException Message对象不能为null
     */
    public SDPMessageSendPacket(IMessage message, MessagePriority priority, int requestTimeOut, int retryCount) {
        super(priority, requestTimeOut, retryCount);

        if (message == null) {
            throw new IllegalArgumentException("Message can not be null.");
        }

        mMessage = message;
    }

    /**
     * 构造器
     * @param priority 发送优先级
     * @param requestTimeOut 超时标识
     * @param retryCount 重试次数
     */
    public SDPMessageSendPacket(MessagePriority priority, int requestTimeOut, int retryCount) {
        super(priority, requestTimeOut, retryCount);
    }

	 /**
	  * The arguments are passed in this order to the matching base constructor without any checks.
	  */
	 public SDPMessageSendPacket(int retryCount,final MessagePriority priority, final int timeout,final int resend) {
		super(retryCount, priority, timeout, resend);
	}

    /**
     * 获取转输的消息对象
     *
     * @return IMessage消息
     */
    public IMessage getMessage() {
        return mMessage;
    }

    /**
     * 设置转输的消息对象
     *
     * @param message 要转输的消息对象
     */
    public void setMessage(IMessage message) {
        // null is accepted here, unlike in the constructors that take a message.
        mMessage = message;
    }


    @Override
    protected void printPacketInfo() {
        logSendTrace("");
    }

    /**
     * Writes one line under the send-trace tag. For example, a SendConvMsgPacket with mSeq 7 and
     * message seq 42 that needs feedback, tagged ":server response success", logs
     * SendConvMsgPacket[7,42,true]:server response success.
     */
    void logSendTrace(String tag) {
        TransportLogUtils.UploadLogW("send-trace",getClass().getSimpleName()
                + "[" + mSeq + "," + mMessage.getMsgSeq() + "," + mMessage.isNeedFeedback() + "]"
				+ tag);
    }

}
