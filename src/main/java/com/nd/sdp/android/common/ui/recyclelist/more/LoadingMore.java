package com.nd.sdp.android.common.ui.recyclelist.more;

/**
 * Placeholder to present loading more status.
 */
public class LoadingMore {
    /**
     * Holds no data; an instance only marks where the loading row goes.
     */
    public LoadingMore() {
    }
}
