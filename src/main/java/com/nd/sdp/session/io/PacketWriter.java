/*
 * Drains packets from WriteOperation on its own thread, writes each packet's body bytes to the
 * output stream and flushes, then stamps the write time and reports success. An IOException
 * reports failure for that packet and the loop keeps going. Interrupting the thread, or an
 * InterruptedException from takePacket, ends the loop.
 */
package com.nd.sdp.session.io;

import com.nd.sdp.im.transportlayer.packet.send.SDPBaseSendPacket;
import com.nd.sdp.trantor.core.packet.Packet;
import com.nd.sdp.session.WriteOperation;

import java.io.BufferedOutputStream;
import java.io.IOException;

/**
 * <p>
 *   发送Packet转成byte[]，发送到对端
 * </p>
 */
public class PacketWriter implements Runnable {

	private static final String tag = PacketWriter.class.getSimpleName();

	private BufferedOutputStream outputStream;
	private WriteOperation outputOperation;

	/**
	 * 构造函数
	 *
	 * @param outputStream 输出流
	 * @param outputOperation 回调接口
	 */
	public PacketWriter(BufferedOutputStream outputStream, WriteOperation outputOperation) {
		if (outputStream == null || outputOperation == null) {
			throw new IllegalArgumentException("Params outputStream or outputOperation can not be null.");
		}

		this.outputStream = outputStream;
		this.outputOperation = outputOperation;
	}

	/**
	 * 循环读取Packet判断是否成功
	 */
	@Override
	public void run() {
		try {
			while (!Thread.currentThread().isInterrupted()) {
				Packet packet = outputOperation.takePacket();

				try {
					if (packet != null) {
						// A packet with a null body is written nowhere and gets neither callback.
						if (writePacket(packet)) {
							((SDPBaseSendPacket) packet).setWriteTime(System.currentTimeMillis());
							outputOperation.onWriteSuccess(packet);
						}

					}

				} catch (IOException e) {
					e.printStackTrace();
					outputOperation.onWriteFailed(packet);
				}
			}

		} catch (InterruptedException ie) {
			ie.printStackTrace();
		}
	}



	/**
	 * 读取字节到byte数组，发送到服务器
	 *
	 * @param packet 要写入的数据包
	 * @return 是否成功
	 */
	private boolean writePacket(Packet packet) throws IOException {
		boolean result = false;
		if (packet != null) {
			byte[] bytes = packet.getBody();
			if (bytes != null) {
				outputStream.write(bytes);
				// Flushing per packet pushes the buffered bytes out at once instead of waiting for
				// the buffer to fill.
				outputStream.flush();
				result = true;
			}
		}


		return result;
	}


}
