package com.nd.sdp.android.paychannelview.out;

/**
 * Told whether the payment protocol box is ticked, each time it changes.
 */
public interface PayProtocolCheckChangeListener {
    void onPayProtocolCheckChange(boolean checked);
}
