/*
 * Holds the URL tests that RebuildFactory uses to choose a rebuilder. Both tests read the video
 * URL directly, so a null URL throws.
 */
package com.nd.sdp.ele.android.video.proxy.rebuild;

import com.nd.sdp.ele.android.video.common.util.VideoUrlUtil;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.imapp.fix.Hack;

public class RebuildCommonUtil {

    public RebuildCommonUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 是否是http的m3u8资源
     */
    public static boolean isM3u8Proxy(Video video) {
        String url = video.getVideoUrl();
        // The match is case-sensitive and needs ".m3u8" at the very end, so a URL with a query
        // string after it does not count.
        return url.endsWith(".m3u8") && VideoUrlUtil.isHttpUrl(url);
    }

    public static boolean isLocalIP(String videoUrl) {
        // This is a substring test, so the loopback address anywhere in the URL counts, including
        // proxy URLs that were already rebuilt.
        return videoUrl.contains("127.0.0.1");
    }

}
