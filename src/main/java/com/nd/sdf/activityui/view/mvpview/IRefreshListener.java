/*
 * Two hooks, one for pull-down refresh and one for pull-up load-more.
 */
package com.nd.sdf.activityui.view.mvpview;

/**
 * 刷新接口
 */

public interface IRefreshListener {

    void pullDownToRefresh();

    void pullUpToLoadMore();

}
