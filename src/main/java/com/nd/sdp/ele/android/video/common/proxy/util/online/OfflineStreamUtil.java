package com.nd.sdp.ele.android.video.common.proxy.util.online;

import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.common.proxy.handler.SeekWrapper;

import java.io.IOException;
import java.io.InputStream;

public class OfflineStreamUtil {
    public static final String TAG = "OfflineStreamUtil";

    /**
     * 创建我要的offlineStream
     */
    public static InputStream get(InputStream originStream, SeekWrapper seekWrapper) {

        //setUp Stream
        try {
            if (seekWrapper.getRealStart() != 0) {
                originStream.skip(seekWrapper.getRealStart());
            }

        } catch (IOException e) {
            Logger.error(TAG, e.getMessage());
            originStream = null;
        }
        return originStream;
    }
}
