package com.nd.sdp.android.ndvote.base;

/**
 * A page's presenter: it drops its view when the page goes away.
 */
public interface IPresenter {
    void onDestroy();
}
