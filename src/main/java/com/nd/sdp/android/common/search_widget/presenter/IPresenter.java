package com.nd.sdp.android.common.search_widget.presenter;

/**
 * Presenter 与 View 的绑定
 */
public interface IPresenter {

    interface IView {
    }

    void onViewAttached(IView view);

    void onViewDetached();
}
