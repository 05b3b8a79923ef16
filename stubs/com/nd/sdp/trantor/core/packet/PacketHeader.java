// Stand-in for the maker's Trantor socket library (absent from the sources): the fixed-length header read before each packet body.
package com.nd.sdp.trantor.core.packet;

public interface PacketHeader {
    int getHeaderLength();

    int getContentLength();

    boolean isValid();
}
