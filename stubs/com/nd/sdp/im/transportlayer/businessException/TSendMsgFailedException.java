// Stand-in for a piece of the IM transport layer absent from the sources: an error of the transport layer that it reports to the layer above.
package com.nd.sdp.im.transportlayer.businessException;

public class TSendMsgFailedException extends RuntimeException {
    public TSendMsgFailedException(String message) {
        super(message);
    }
}
