/*
 * Reads a socket input stream in a loop, reports each chunk through ReadListener, and splits the
 * gathered bytes into packets made of a fixed-length header plus a body whose length the header
 * gives. Each read lands in an 8192-byte array and is appended to a ReceiveBuffer, and parsePacket
 * runs until it cannot complete another packet. End of stream or any exception is reported through
 * onRecvException and ends the loop. The task wrapper from newTask closes the stream when
 * cancelled.
 */
package com.nd.sdp.session.io;

import com.nd.sdp.trantor.core.packet.PacketHeader;
import com.nd.sdp.trantor.core.packet.PacketProcessor;
import com.nd.sdp.trantor.core.packet.ReceiveBuffer;
import com.nd.sdp.session.ReadListener;
import com.nd.sdp.session.ReadTaskProvider;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;

public class PacketReader<T> implements ReadTaskProvider<T>{


	private static String tag = PacketReader.class.getSimpleName();

	private BufferedInputStream inputStream;
	private ReadListener inputOperation;
	private int headerLength;
	private byte[] buffer = new byte[8192];
	private ReceiveBuffer receiveBuffer = new ReceiveBuffer(64 * 1024);

	private PacketProcessor packetProcessor;


	/**
	 * 构造函数
	 *
	 * @param inputStream 输入流
	 * @param inputOperation 回调接口
	 * @param headerLength 头部长度
	 * @param packetProcessor 包处理类
	 */
	public PacketReader(BufferedInputStream inputStream, ReadListener inputOperation, int headerLength,
			 PacketProcessor packetProcessor) {
		if (inputStream == null || inputOperation == null || packetProcessor == null) {
			throw new IllegalArgumentException("Params inputStream, inputOperation or packetProcessor can not " +
							"be null.");
		}
		if (headerLength <= 0) {
			throw new IllegalArgumentException("Param headerLength must be positive.");
		}

		this.inputStream = inputStream;
		this.inputOperation = inputOperation;
		this.packetProcessor = packetProcessor;
		this.headerLength = headerLength;
	}


	/**
	 * 关闭
	 */
	public void close() {
		try {
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	@Override
	public RunnableFuture<T> newTask() {
		return new FutureTask<T>(this) {
			@Override
			public boolean cancel(boolean mayInterruptIfRunning) {
				// Closing the stream first releases a thread blocked in read, which interruption
				// alone does not wake for a socket stream.
				PacketReader.this.close();
				return super.cancel(mayInterruptIfRunning);
			}
		};
	}

	/**
	 * 循环读取数据
	 */
	@Override
	public T call() {

		try {
			while (!Thread.currentThread().isInterrupted()) {
				int read = 0;

				// A return of -1 at end of stream reports a receive exception and ends the loop.
				read = inputStream.read(buffer);
				if (read < 0) {
					inputOperation.onRecvException();
					break;
				}

				if (read > 0) {
					inputOperation.onBytesRead(buffer, read);


					receiveBuffer.append(buffer, 0, read);
					//循环解析body
					boolean flag = parsePacket();
					while (flag) {
						flag = parsePacket();
					}

				}

			}
		} catch (Exception e) {
			// An invalid header, a failed peek or a stream closed by cancel all land here and end
			// the read loop through onRecvException.
			e.printStackTrace();
			inputOperation.onRecvException();
		}

		return null;
	}

	/**
	 * 解析body
	 *
	 * @return 是否解析成功
	 */
	private boolean parsePacket() {
		if (receiveBuffer.available() >= headerLength) {

			// The header is peeked, not consumed, so an incomplete packet leaves the buffer
			// unchanged. Example: content length 20 and header length 8 need 28 bytes; with 15
			// available the method returns false and waits for more input.
			byte[] headerBuffer = receiveBuffer.peek(headerLength);
			if (headerBuffer == null) {
				throw new IllegalArgumentException("get header error");
			}
			PacketHeader header = packetProcessor.generatePacketHeader(headerBuffer, headerLength);
			if (!header.isValid()) {
				throw new IllegalArgumentException("Get Invalid Header");
			}

			byte[] bodyBuffer = null;

			//body length为0
			if (header.getContentLength() == 0) {
				// A zero-length body is delivered with a null body array.
				receiveBuffer.skip(headerLength);
				inputOperation.onPacketReceived(header, bodyBuffer);
				return true;
			} else if (receiveBuffer.available() >= header.getContentLength() + header.getHeaderLength()) {
				receiveBuffer.skip(headerLength);

				//取得body
				bodyBuffer = receiveBuffer.read(header.getContentLength());
				//回调
				inputOperation.onPacketReceived(header, bodyBuffer);
				return true;
			}
		}
		return false;
	}

}
