/*
 * Supplies a client-side default keyword and its description text, each read with a Context.
 */
package com.nd.sdp.android.common.search_widget.provider;

import android.content.Context;

/**
 * 客户端控制的默认关键字
 */
public interface IDefaultKeywordProvider {

    String getKeyword(Context context);

    String getKeywordDescription(Context context);
}
