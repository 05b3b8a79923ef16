/*
 * Measures TCP connect time to port 80 for each resolved address, with up to three attempts per
 * address, and returns one text line per address. exec pairs remoteInet[i] with
 * remoteIpList.get(i) and passes each pair to execIP. execIP calls execSocket for each attempt.
 * execSocket returns elapsed milliseconds, or -1 for a timeout and -2 for another IO error. The
 * timeOut field grows after each timeout and keeps its value across later addresses on the same
 * instance.
 */
package com.nd.sdp.plutodiagnose.impl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class PlutoNetworkSocket extends AbsNetworkSocket {
    /**
     * Connect timeout in milliseconds, starting at 6000 and raised by 4000 after every timeout.
     */
    private int timeOut = 6000;
    private static final int CONN_TIMES = 3;
    private static final int PORT = 80;
    private static final String TIMEOUT = "DNS解析正常,连接超时,TCP建立失败";
    private static final String IOERR = "DNS解析正常,IO异常,TCP建立失败";
    private static final String ERROR_HOST = "DNS解析失败,主机地址不可达";

    public InetAddress[] remoteInet;
    public List<String> remoteIpList;

    protected PlutoNetworkSocket(InetAddress[] remoteInet,List<String> remoteIpList){
        this.remoteInet = remoteInet;
        this.remoteIpList = remoteIpList;
    }

    @Override
    public List<String> exec() {
        List<String> result = new ArrayList<>();
        // If either input is null, the result is an empty list.
        if(remoteInet != null && remoteIpList != null){
            int devide = 0;
            int length = remoteInet.length;
            while (devide < length) {
                // The list is indexed by the array's positions, so it must hold at least as many
                // entries as the array.
                result.add(execIP(remoteInet[devide], remoteIpList.get(devide)));
                devide++;
            }
        }

        return result;
    }

    private String execIP(InetAddress address, String ip) {
        StringBuilder sb = new StringBuilder();
        // A missing address or label yields an empty string, which is still added to the result
        // list.
        if (address == null || ip == null)
            return sb.toString();

        InetSocketAddress socketAddress = new InetSocketAddress(address, PORT);

        sb.append("connect to " + ip + "\n");
        long[] timeArr = new long[CONN_TIMES];
        for(int j = 0; j < CONN_TIMES; j++){
            // execSocket fills only slot j of its returned array, so just that slot is read.
            timeArr[j] = execSocket(socketAddress,timeOut,j)[j];
            // Two timeouts in a row end the attempts: timeout then timeout stops after attempt 2,
            // while timeout, success, timeout runs all three.
            if(timeArr[j] == -1){
                sb.append(j+1).append("'s timeout=");
                // Successive timeouts give 6000, 10000, then 14000 ms.
                timeOut += 4000;
                if(j>0 && timeArr[j-1] == -1){
                    break;
                }
            }else if(timeArr[j] == -2){
                sb.append(j+1).append("'s io exception");
                if(j>0 && timeArr[j-1] == -2){
                    break;
                }
            }else{
                // A success reads like "2's time=35ms,  " after the "connect to" line.
                sb.append(j+1).append("'s time=").append(timeArr[j]).append("ms,  ");
            }
        }

        return sb.toString();
    }

    private long[] execSocket(InetSocketAddress socketAddress, int timeOut,int count){
        Socket socket = null;
        // Sized to match CONN_TIMES, so count must stay below 3.
        long[] time = new long[3];
        try {
            socket = new Socket();
            // The clock starts just before connect, so the result covers only the TCP handshake.
            long start = System.currentTimeMillis();
            socket.connect(socketAddress, timeOut);
            time[count] = System.currentTimeMillis() - start;
        } catch (SocketTimeoutException e) {
            time[count] = -1;
            e.printStackTrace();
        } catch (IOException e) {
            time[count] = -2;
            e.printStackTrace();
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return time;
    }
}
