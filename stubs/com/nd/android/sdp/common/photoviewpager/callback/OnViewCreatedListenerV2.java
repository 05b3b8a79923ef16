// Stand-in for the maker's photo viewer (com.nd.android.sdp.common.photoviewpager), absent from the sources:
// lets the caller add its own views over the viewer once the viewer's page is made.
package com.nd.android.sdp.common.photoviewpager.callback;

import android.widget.RelativeLayout;

public interface OnViewCreatedListenerV2 {
    void onViewCreated(RelativeLayout viewPagerRelativeLayout);
}
