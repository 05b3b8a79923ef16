/*
 * Skin calls onStart first, then either onSuccess or onFailed.
 */
package com.nd.android.skin.listener;

/**
 * 皮肤（资源包）加载的进度回调
 */
public interface ILoaderListener {

    void onStart();

    void onSuccess();

    void onFailed();
}
