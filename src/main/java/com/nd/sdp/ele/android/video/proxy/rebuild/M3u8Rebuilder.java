/*
 * Rebuilds an HTTP m3u8 video for proxy playback by delegating to M3u8RebuildUtil. Its checked
 * IOException is turned into a RuntimeException whose text keeps the original message.
 */
package com.nd.sdp.ele.android.video.proxy.rebuild;

import android.content.Context;

import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.tools.M3u8RebuildUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

/**
 * M3u8资源的重新构建
 */
public class M3u8Rebuilder implements IRebuilder {

    public M3u8Rebuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Video rebuild(Context context, Video video) {
        try {
            return M3u8RebuildUtil.rebuild(context, video);
        } catch (IOException e) {
            throw new RuntimeException("rebuild m3u8 fail:" + e.getMessage());
        }
    }

}
