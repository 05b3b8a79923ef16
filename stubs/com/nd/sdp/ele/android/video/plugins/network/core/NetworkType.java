// Stand-in for the network kinds of the maker's video player SDK (com.nd.sdp.ele.android.video), absent from the
// sources: the network a video plays over, as told to the network plug-ins.
package com.nd.sdp.ele.android.video.plugins.network.core;

public enum NetworkType {
    TypeWifi,
    TypeMobile,
    TypeNone
}
