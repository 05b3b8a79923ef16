package com.nd.sdp.android.paychannelview.out;

/**
 * Told the channel (e.g. "CHANNEL_EMONEY") that the user picked in a pay channel selector.
 */
public interface PayChannelChangeListener {
    void onPayChannelChange(String channel);
}
