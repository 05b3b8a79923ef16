package com.nd.module_cloudalbum.ui.presenter.basic;

/**
 * A presenter of the cloud album; its screen calls onDestroy when it goes away, and the presenter
 * drops the work it still has running.
 */
public interface BasePresenter {

    void onDestroy();
}
