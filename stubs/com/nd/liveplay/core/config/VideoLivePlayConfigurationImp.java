// Stand-in for part of the maker's live player implementation (com.nd.liveplay), absent from the sources: the play settings of the Aliyun-based player.
package com.nd.liveplay.core.config;

import com.nd.sdp.liveplay.common.core.config.VideoLivePlayConfiguration;

public class VideoLivePlayConfigurationImp extends VideoLivePlayConfiguration {
}
