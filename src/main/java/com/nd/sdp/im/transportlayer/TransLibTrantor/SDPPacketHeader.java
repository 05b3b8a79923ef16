package com.nd.sdp.im.transportlayer.TransLibTrantor;

import com.nd.sdp.trantor.core.packet.PacketHeader;

/**
 * The 8-byte header in front of every packet: the marker bytes 'S' 'D', the version (1), the
 * operation (1 request, 2 response, 3 heartbeat request, 4 heartbeat answer) and the length of
 * the body that follows, as a big-endian int.
 */
public class SDPPacketHeader implements PacketHeader {
	public static final int HEADER_LENGTH = 8;
	public static final int VERSION = 1;
	/** a body longer than this is taken as a broken stream */
	private static final int MAX_CONTENT_LENGTH = 16 * 1024 * 1024;

	private final int operation;
	private final int contentLength;
	private final boolean valid;

	public SDPPacketHeader(byte[] dataBuffer, int bytesRead) {
		if (dataBuffer == null || bytesRead < HEADER_LENGTH) {
			operation = 0;
			contentLength = 0;
			valid = false;
			return;
		}
		operation = dataBuffer[3];
		contentLength = ((dataBuffer[4] & 0xff) << 24) | ((dataBuffer[5] & 0xff) << 16)
				| ((dataBuffer[6] & 0xff) << 8) | (dataBuffer[7] & 0xff);
		valid = dataBuffer[0] == 'S' && dataBuffer[1] == 'D' && dataBuffer[2] == VERSION
				&& operation >= 1 && operation <= 4
				&& contentLength >= 0 && contentLength <= MAX_CONTENT_LENGTH;
	}

	/** The header of a packet of this operation and body length. */
	public static byte[] encode(int operation, int contentLength) {
		return new byte[]{'S', 'D', VERSION, (byte) operation,
				(byte) (contentLength >>> 24), (byte) (contentLength >>> 16),
				(byte) (contentLength >>> 8), (byte) contentLength};
	}

	public int getOperation() {
		return operation;
	}

	@Override
	public int getHeaderLength() {
		return HEADER_LENGTH;
	}

	@Override
	public int getContentLength() {
		return contentLength;
	}

	@Override
	public boolean isValid() {
		return valid;
	}
}
