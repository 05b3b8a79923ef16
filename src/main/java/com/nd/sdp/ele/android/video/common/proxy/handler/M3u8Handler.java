package com.nd.sdp.ele.android.video.common.proxy.handler;

import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.common.proxy.IHTTPSession;
import com.nd.sdp.ele.android.video.common.proxy.model.ResponseWrapper;
import com.nd.sdp.ele.android.video.common.proxy.response.Status;
import com.nd.sdp.ele.android.video.common.proxy.util.GetUrlUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class M3u8Handler implements IProxyHandler {

    public static final String TAG = "M3u8Handler";

    public M3u8Handler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ResponseWrapper handle(IHTTPSession httpSession) {

        String url = GetUrlUtil.get(httpSession);
        File file = new File(url);
        if (file.exists()) {
            try {
                FileInputStream inputStream = new FileInputStream(file);
                return new ResponseWrapper(Status.OK, "video/x-mpegURL", inputStream);
            } catch (FileNotFoundException e) {
                Logger.error(TAG, e.getMessage());
            }
        }
        return null;
    }

}
