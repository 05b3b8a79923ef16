/*
 * Exposes a single boolean switch; a false result from isActive keeps the provider out.
 */
package com.nd.sdp.android.common.search_widget.provider;

/**
 * 注册时判断搜索源是否启用
 */
public interface ISearchProviderSelector {

    boolean isActive();
}
