/*
 * Provides one lazily created, shared factory that builds unconnected TCP sockets with Nagle's
 * algorithm off, send and receive buffer sizes taken from the session config, and no read timeout;
 * callers connect the returned socket themselves.
 */
package com.nd.sdp.session;

import java.net.Socket;

/**
 * <p>
 *   Socket工厂类
 * </p>
 */



public class SocketFactory {

	private static volatile SocketFactory instance;


	/**
	 * 单例工厂
	 *
	 * @return 实例
	 */
	public static SocketFactory getInstance() {
		if (instance == null) {
			synchronized (SocketFactory.class) {
				if (instance == null) {

					instance = new SocketFactory();
				}
			}
		}

		return instance;
	}

	/**
	 * 根据配置创建Socket连接
	 *
	 * @return Socket实例
	 */
	public Socket createSocket(SessionConfig2 config) {
		try {
			Socket socket = new Socket();
			socket.setTcpNoDelay(true);
			socket.setSendBufferSize(config.getSendBufferSize());
			socket.setReceiveBufferSize(config.getReceiveBufferSize());
			socket.setSoTimeout(0);
			return socket;
		} catch (Exception e) {
			// Checked exceptions from the socket options escape unchecked through sneakyThrow.
			throw sneakyThrow(e);
		}

	}


	private static <T extends Throwable, E> T sneakyThrow(Throwable e) throws T {
		throw (T) e;
	}
}
