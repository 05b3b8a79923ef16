package com.nd.sdp.im.transportlayer.Utils;

/**
 * The priority of a packet waiting to be sent; a higher value is sent first.
 */
public enum MessagePriority {
	LOW(0), MIDDLE(1), HIGH(2);

	private final int value;

	MessagePriority(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
