/*
 * Mirrors the host activity's lifecycle steps and onActivityResult, so that parts registered
 * through ISearchHandler.addSearchActivityCallback can react to them.
 */
package com.nd.sdp.android.common.search_widget.view;

import android.content.Intent;

/**
 * 搜索界面生命周期回调
 */
public interface ISearchActivityCallback {

    void onSearchActivityCreate();

    void onSearchActivityStart();

    void onSearchActivityResume();

    void onSearchActivityResult(int requestCode, int resultCode, Intent data);

    void onSearchActivityPause();

    void onSearchActivityStop();

    void onSearchActivityDestroy();
}
