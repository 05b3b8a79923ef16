/*
 * Serves a playlist file from local storage: the request URL is taken as a file path and the file
 * is streamed with an HLS playlist MIME type.
 */
package com.nd.sdp.ele.android.video.common.proxy.handler;

import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.common.proxy.IHTTPSession;
import com.nd.sdp.ele.android.video.common.proxy.model.ResponseWrapper;
import com.nd.sdp.ele.android.video.common.proxy.response.Status;
import com.nd.sdp.ele.android.video.common.proxy.util.GetUrlUtil;
import com.nd.sdp.ele.android.video.tools.M3u8RebuildUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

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
        // Needs an existing file and a set rebuild folder; otherwise null makes the server answer
        // 404.
        if (file.exists() && M3u8RebuildUtil.ROOT_PATH != null) {
            try {
                // Only the playlists that M3u8RebuildUtil wrote into its folder are served.
                if (file.getCanonicalPath().startsWith(new File(M3u8RebuildUtil.ROOT_PATH).getCanonicalPath() + File.separator)) {
                    // Canonical paths resolve ".." segments and links, so root/../other.m3u8 fails
                    // the prefix check, and the trailing separator keeps a sibling folder such as
                    // root2 from matching root.
                    FileInputStream inputStream = new FileInputStream(file);
                    return new ResponseWrapper(Status.OK, "video/x-mpegURL", inputStream);
                }
            } catch (IOException e) {
                // A canonical-path or open failure is logged and the method returns null.
                Logger.error(TAG, e.getMessage());
            }
        }
        return null;
    }

}
