package com.nd.sdp.im.transportlayer.core;

/**
 * What the IM core asks the core service to do with a message.
 */
public enum IMTransportOperationType {
	SendNormalMessage(1),
	SendAckMessage(2),
	SendMarkReadConvMessage(3),
	SendRecallMessage(4),
	SendUpdateMessageFlag(5),
	SendBurnMessage(6);

	private final int value;

	IMTransportOperationType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
