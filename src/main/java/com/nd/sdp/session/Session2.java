package com.nd.sdp.session;

import com.nd.sdp.trantor.core.packet.Packet;
import com.nd.sdp.trantor.core.packet.PacketProcessor;

import java.net.InetSocketAddress;

/**
 * <p>
 *    Session接口
 * </p>
 */
public interface Session2   {


	/**
	 * 连接
	 *
	 * @param serverSocketAddress 远程地址
	 * @return 是否连接成功
	 */
	boolean connect(InetSocketAddress serverSocketAddress);

	/**
	 * 获取配置
	 *
	 * @return 配置
	 */
	SessionConfig2 getConfig();

	/**
	 * Only a session in the Connected state accepts packets; any other state returns false without
	 * queuing.
	 */
	boolean enqueue(Packet packet);

	long getSessionId();

	boolean sendPacket(Packet packet);

	boolean close();

    PacketProcessor getPacketProcessor();

	String getSessionInfo();
}
