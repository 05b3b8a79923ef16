// Stand-in for the common UI SDK's listener package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.ui.listener;

/**
 * 瀑布流滚动到底部时加载更多
 */
public interface WfLoadMoreListener {

    void onLoadMore();
}
