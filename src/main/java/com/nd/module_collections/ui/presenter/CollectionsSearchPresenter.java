package com.nd.module_collections.ui.presenter;

import android.support.annotation.StringRes;

import com.nd.module_collections.sdk.bean.Favorite;

import java.util.List;

/**
 * Searches the favorites by words, types and tags, page by page, and loads the user's tags.
 */
public interface CollectionsSearchPresenter {

    void getFavoriteList(String keyword, List<String> types, List<String> tags, int offset, int limit);

    void getFavoriteAllTag();

    interface View {
        void loading(boolean loading);

        void pending(@StringRes int hint);

        void cleanPending();

        void toast(@StringRes int stringRes);

        void errorToast(Throwable throwable);

        void addFavoriteList(List<Favorite> favorites);

        void getFavoriteListError();

        void addFavoriteAllTag(List<String> tags);
    }
}
