/*
 * Factory that picks a socket probe implementation and stores the newest one in a static field
 * shared by the package.
 */
package com.nd.sdp.plutodiagnose.impl;

import java.net.InetAddress;
import java.util.List;

public abstract class AbsNetworkSocket {
    static AbsNetworkSocket instance;

    /**
     * Each call builds a new object and replaces instance. The JNI branch ignores both remote
     * arguments.
     */
    public static AbsNetworkSocket getInstance(boolean isJni,InetAddress[] remoteInet,List<String> remoteIpList) {
        if (isJni) {
            instance = new PlutoNetworkJniSocket();
        } else {
            instance = new PlutoNetworkSocket(remoteInet,remoteIpList);
        }
        return instance;
    }

    public abstract List<String> exec();
}
