/*
 * Defines the presenter contract for a member-selection screen. It loads recent contacts into a
 * search section and loads selectable contact items, reports success, failure and pending state
 * through IView, and releases resources on quit.
 */
package com.nd.module_im.group.presenter;

import android.content.Context;

import com.nd.module_im.group.bean.OrgSelectorCallback;
import com.nd.module_im.search_v2.section.SearchSection2;
import com.nd.module_im.search_v2.model.SearchResult;

import java.util.List;

public interface ISelectMemeberPresenter {

    public static interface IView{
        Context getContext();
        void onLoadRecentContactSucs(List<? extends SearchResult> searchResults);
        void onLoadRecentContactFaild(Throwable e);
        void showPending();
        void dismissPending();
        String getSelectContactItemFilter();
        void onLoadSelectContactItemSucs(List<OrgSelectorCallback> callbackList);
    }

    void loadRecentContact(SearchSection2 mRecentSearchSection);

    void loadSelectContactItem();

    /**
     * Presenter 退出时 调用，用于通知释放资源
     */
    void quit();

}
