// Stand-in for a piece of the IM transport layer absent from the sources: the state of the connection to the IM server.
package com.nd.sdp.im.transportlayer.enumConst;

public enum IMConnectionLayerStatus {
    Disconnected(0), Connecting(1), Connected(2);

    private final int value;

    IMConnectionLayerStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The status of a value; an unknown value is Disconnected. */
    public static IMConnectionLayerStatus getType(int value) {
        for (IMConnectionLayerStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return Disconnected;
    }
}
