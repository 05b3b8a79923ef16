/*
 * Builds that view from a context and the current keyword; the handler gives the view access to
 * search page actions.
 */
package com.nd.sdp.android.common.search_widget.provider;

import android.content.Context;
import android.view.View;

/**
 * 搜索结果上方展示的自定义 View
 */
public interface ISearchProviderCustomViewGetter {

    View getCustomView(Context context, String keyword, ISearchWidgetHandler handler);
}
