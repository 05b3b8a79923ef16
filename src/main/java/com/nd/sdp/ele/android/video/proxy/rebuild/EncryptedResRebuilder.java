/*
 * Rewrites an encrypted video so that it plays through the local proxy server on the loopback
 * address. rebuild keeps the original URL on the Video, then replaces the playback URL with a
 * proxy URL. The proxy URL carries the original URL and the decryption parameters, and the same
 * Video object is changed and returned.
 */
package com.nd.sdp.ele.android.video.proxy.rebuild;

import android.content.Context;

import com.nd.sdp.ele.android.video.common.proxy.ProxyServer;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 加密资源的重新构建
 */
public class EncryptedResRebuilder implements IRebuilder {

    public EncryptedResRebuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Video rebuild(Context context, Video video) {
        // cache origin http url
        video.setOriginVideoUrl(video.getVideoUrl());

        // The original URL must be saved first, because getNewUrl reads getVideoUrl and the next
        // line overwrites it.
        String newUrl = getNewUrl(video);
        video.setVideoUrl(newUrl);

        return video;
    }

    private String getNewUrl(Video video) {
        return String.format("http://127.0.0.1:%s/%s?cipher=%s&key=%s&origin_length=%s",
                ProxyServer.getPort(), video.getVideoUrl(), video.getCipher(), video.getKey(), video.getOriginLength());
    }
}
