/*
 * Loads the display text for an id, which may throw, and adds or removes per-view observers of the
 * key-value data behind that text.
 */
package com.nd.sdp.android.common.ui.uctextview.textloader;

import android.view.View;

import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;

/**
 * 按用户 id 取显示文字，并监听其变化
 */
public interface TextLoader {

    CharSequence loadText(long id) throws Exception;

    void addObserver(View view, long id, IKvDataObserver observer);

    void removeObserver(View view);
}
