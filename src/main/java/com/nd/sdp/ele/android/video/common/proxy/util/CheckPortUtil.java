package com.nd.sdp.ele.android.video.common.proxy.util;

import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class CheckPortUtil {

    public static final int[] PORTS = new int[]{8081, 35130, 54721};

    private static boolean hasChecked = false;

    private static int mPort = PORTS[0];

    public static int getAvailablePort() {
        if (!hasChecked) {
            for (int port : PORTS) {
                if (!checkPort(port)) {
                    hasChecked = true;
                    mPort = port;
                    return mPort;
                }
            }
            hasChecked = true;
            // Every candidate answered, so 8081 is used anyway; mPort already holds PORTS[0], so
            // later calls agree.
            return PORTS[0];
        }
        return mPort;
    }

    /**
     * 检查端口是否可用
     *
     * @return true 为已经被占用，false为未占用
     */
    public static boolean checkPort(int Port) {
        try {
            InetAddress theAddress = InetAddress.getByName("127.0.0.1");
            try {
                // A successful connect means something is listening, so the port counts as taken;
                // any connect error yields false.
                Socket theSocket = new Socket(theAddress, Port);
                theSocket.close();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return false;
    }

}
