// Stand-in for the URL helper of the maker's e-learning UC client library (absent from the sources): the hosts of
// the basic platform, which are asked for the platform's own JSON (Accept application/sdp+json); the same hosts as
// EduRequestHandler's.
package com.nd.sdp.android.uc.client.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class UrlUtil {

    private static final List<String> BASIC_PLATFORM_HOSTS = Collections.unmodifiableList(Arrays.asList(
            "platform-a.example",
            "resources.platform-a.example",
            "resources-b.example",
            "test.platform-c.example",
            "gateway.platform-d.example",
            "content.platform-d.example",
            "service.platform-d.example",
            "debug.platform-e.example",
            "demo.platform-f.example",
            "platform-f.example"));

    private UrlUtil() {
    }

    public static List<String> getBasicPlatformHosts() {
        return BASIC_PLATFORM_HOSTS;
    }
}
