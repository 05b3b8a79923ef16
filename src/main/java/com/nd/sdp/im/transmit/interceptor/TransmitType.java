/*
 * Int constants for the transfer direction stored in InterceptOptions.
 */
package com.nd.sdp.im.transmit.interceptor;

public final class TransmitType {

    public static final int UPLOAD = 0;
    public static final int DOWNLOAD = 0x00000001;

    public TransmitType() {

    }

}
