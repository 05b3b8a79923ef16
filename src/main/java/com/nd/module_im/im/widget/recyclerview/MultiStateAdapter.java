/*
 * Contract for an adapter that tracks whether internal views, keyed by int, are shown or hidden,
 * and places them among header and footer positions given as index pairs.
 */
package com.nd.module_im.im.widget.recyclerview;

/**
 * @Description: 管理RecycleView多头状态,头部底部,以及内部View视图显示的接口
 */
public interface MultiStateAdapter {

    /**
     * 设置内部View的状态
     */
    void setViewState(int viewState, BaseAdapter.ItemViewType state, int headerIndex, int footerIndex);

    void setViewStateVisibility(int viewState,int visibility);
    /**
     * 设置View状态为SHOW
     */
    void showViewState(int viewState);

    /**
     * 设置View状态为HIDE
     */
    void hideViewState(int viewState);

    /**
     * 询问View的状态是否为SHOW
     */
    boolean isViewStateShowed(int viewState);

    /**
     * 询问View的状态是否为HIDE
     */
    boolean isViewStateHidden(int viewState);

    void setHeaderViewState(int itemViewHashCode, int headerIndex, int footerIndex);

    void setFooterViewState(int itemViewHashCode, int headerIndex, int footerIndex);

    /**
     * Reports a visibility change with its start position, item view type, and header and footer
     * indexes.
     */
    void onViewStateVisibilityChange(int positionStart, BaseAdapter.ItemViewType itemViewType, int headerIndex, int footerIndex, int x);
}
