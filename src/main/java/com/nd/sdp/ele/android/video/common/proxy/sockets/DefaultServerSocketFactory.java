/*
 * Each create call returns a new, unbound ServerSocket, leaving binding and port choice to the
 * caller.
 */
package com.nd.sdp.ele.android.video.common.proxy.sockets;

import com.nd.sdp.ele.android.video.common.proxy.util.IFactoryThrowing;

import java.io.IOException;
import java.net.ServerSocket;

public class DefaultServerSocketFactory implements IFactoryThrowing<ServerSocket, IOException> {

    @Override
    public ServerSocket create() throws IOException {
        return new ServerSocket();
    }
}
