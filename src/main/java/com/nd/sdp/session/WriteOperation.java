package com.nd.sdp.session;

import com.nd.sdp.trantor.core.packet.Packet;

/**
 * <p>
 *  PacketWriter写入时，回调接口
 * </p>
 */
public interface WriteOperation {


	/**
	 * 写入成功
	 *
	 * @param packet 数据包
	 */
	void onWriteSuccess(Packet packet);



	/**
	 * 从发送队列中移除
	 *
	 * @return 数据包
	 */
	Packet takePacket() throws InterruptedException;

	/**
	 * 写入失败（导致写入失败的原因，例如断网、socket关闭等）
	 *
	 * @param packet 数据包
	 */
	void onWriteFailed(Packet packet);

}
