package com.nd.sdp.android.paychannelview.out;

import android.view.View;

/**
 * The payment protocol row: a box the user ticks to agree to the protocols shown beside it.
 */
public interface PayProtocolSelector {
    void setPayProtocolCheckChangeListener(PayProtocolCheckChangeListener listener);

    void setChecked(boolean checked);

    boolean isChecked();

    void toggle();

    View getView();
}
