/*
 * Lists the actions the search page offers its sections and providers: start a search, remove a
 * section by provider class, read the portal and extra params, append history, clear search-box
 * focus, register lifecycle callbacks, and keep arbitrary data under string keys.
 */
package com.nd.sdp.android.common.search_widget.view;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.sdp.android.common.search_widget.provider.IPageSectionProvider;
import com.nd.sdp.android.common.search_widget.provider.ISearchWidgetHandler;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;

/**
 * 搜索界面提供给各区块的操作
 */
public interface ISearchHandler extends ISearchWidgetHandler {

    void goSearch(String keyword);

    void removeSection(@NonNull Class<? extends IPageSectionProvider> clazz);

    SearchPortal getSearchPortal();

    void appendHistory(String keyword);

    void clearSearchViewFocus();

    void addSearchActivityCallback(ISearchActivityCallback callback);

    void removeSearchActivityCallback(ISearchActivityCallback callback);

    void saveData(String key, Object data);

    Object getData(String key);

    Bundle getExtraParams();
}
