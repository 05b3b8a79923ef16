/*
 * Wraps one content-service download call: downloadFileById passes the type, file id, target path
 * and sn type to CSClient.downloadById, fills the remaining arguments with fixed values, and
 * returns the key that call gives back.
 */
package com.nd.android.censorsdk.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;

import java.util.UUID;

public class CensorCsUtil {

    public CensorCsUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String downloadFileById(String type, UUID fileId, String filePath, String snType, IDownLoadProcessListener listener) {
        String key;
        key = CSClient.downloadById(type, fileId, filePath, snType, 0, listener, null, null);

        return key;
    }
}
