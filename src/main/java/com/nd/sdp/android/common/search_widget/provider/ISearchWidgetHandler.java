package com.nd.sdp.android.common.search_widget.provider;

/**
 * 搜索界面交给 Provider 的操作入口
 */
public interface ISearchWidgetHandler {
}
