/*
 * Picks the rebuilder for a video, or returns null when no rebuilding applies.
 */
package com.nd.sdp.ele.android.video.proxy.rebuild;

import android.text.TextUtils;

import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.imapp.fix.Hack;

public class RebuildFactory {

    public RebuildFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static IRebuilder get(Video video) {
        IRebuilder rebuilder = null;
        // URLs that already point at the loopback proxy get null, so a rebuilt video is not
        // rebuilt again. An HTTP m3u8 is checked first and wins over encryption. The encrypted
        // rebuilder needs a cipher, a key and a non-zero original length, and callers must handle
        // null.
        if (!RebuildCommonUtil.isLocalIP(video.getVideoUrl())) {
            if (RebuildCommonUtil.isM3u8Proxy(video)) {
                rebuilder = new M3u8Rebuilder();
            } else if (!TextUtils.isEmpty(video.getCipher()) && !TextUtils.isEmpty(video.getKey()) && video.getOriginLength() != 0) {
                rebuilder = new EncryptedResRebuilder();
            }
        }
        return rebuilder;
    }
}
