// Stand-in for a piece of the IM transport layer absent from the sources: the kind of network the device is on.
package com.nd.sdp.im.transportlayer.enumConst;

public enum IMNetwokType {
    WIFI("wifi"), MOBILE("mobile"), UNKNOWN("unknown");

    private final String desc;

    IMNetwokType(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
