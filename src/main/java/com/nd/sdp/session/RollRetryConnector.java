/*
 * Connects a Session2 to an address and port within a millisecond timeout, returning whether it
 * succeeded.
 */
package com.nd.sdp.session;
public interface RollRetryConnector {
    boolean connect(Session2 session, String serverAddress, int port, int timeOutInMS);
}
