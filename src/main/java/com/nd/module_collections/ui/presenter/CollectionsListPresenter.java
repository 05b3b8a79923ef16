package com.nd.module_collections.ui.presenter;

import android.content.Context;
import android.support.annotation.StringRes;

import com.nd.module_collections.sdk.bean.Favorite;

import java.util.HashMap;
import java.util.List;

/**
 * Loads the favorites list page by page (all, or those with given tags), deletes and forwards
 * favorites, and checks whether a favorite was taken out of the favorites elsewhere.
 */
public interface CollectionsListPresenter {

    void getFavoriteList(String keyword, int offset, int limit);

    void getFavoriteListByTag(List<String> tags, int offset, int limit);

    void batchDelete(HashMap<Integer, Favorite> favorites);

    void forward(Context context, Favorite favorite);

    void getFavoriteStatus(Favorite favorite);

    void onDestroy();

    interface View {
        void loading(boolean loading);

        void pending(@StringRes int hint);

        void errorToast(Throwable throwable);

        void cleanPending();

        void toast(@StringRes int stringRes);

        void deleteFavorite(Favorite favorite);

        void batchDeleteFavorite(HashMap<Integer, Favorite> favorites);

        void addFavoriteList(List<Favorite> favoriteList);

        void getFavoriteListError();
    }

    interface OnRefreshListListener {
        /** The favorite is no longer in the user's favorites: drop it from the list. */
        void onRefreshList(Favorite favorite);

        void onRefreshList();
    }
}
