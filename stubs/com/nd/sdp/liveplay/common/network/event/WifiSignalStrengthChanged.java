// Stand-in for the maker's live player SDK (com.nd.sdp.liveplay.common), absent from the sources: the Wi-Fi signal changed.
package com.nd.sdp.liveplay.common.network.event;

public class WifiSignalStrengthChanged {
}
