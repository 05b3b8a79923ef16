/*
 * Runs the ping command built by PingInfo as a child process and returns its standard output, one
 * list entry per line. Errors are printed and yield whatever lines were read before the failure.
 * The reader and the process are released in the finally block.
 */
package com.nd.sdp.plutodiagnose.impl;

import com.nd.sdp.plutodiagnose.bean.PingInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PlutoNetworkPing {

    // ping 次数
    private final int _sendCount;

    public PlutoNetworkPing(final int sendCount) {
        _sendCount = sendCount;
    }

    public List<String> execPing(PingInfo pingInfo) {
        List<String> result = new ArrayList<>();
        Process process = null;
        BufferedReader reader = null;
        
        try {
            // Runtime.exec splits the command string on whitespace, so the host must not contain
            // spaces.
            process = Runtime.getRuntime().exec(pingInfo.toCmd());
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            
            String line = null;
            // Reading ends only when the process closes its output, so this blocks for the whole
            // ping run.
            while ((line = reader.readLine()) != null) {
                result.add(line);
            }
            
            reader.close();
            process.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }

                // If exec threw, process is null here, and the resulting exception is absorbed by
                // the empty catch.
                process.destroy();
            } catch (Exception e) {
            }
        }

        return result;
    }
}
