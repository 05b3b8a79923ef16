package com.nd.module_collections.ui.presenter.dict;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.EditText;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.model.request.GetFavoritesOrder;

import java.util.List;

/**
 * Loads, pages, searches and deletes the dictionary favorites of one source or catalog.
 */
public interface CollectionsDictPresenter {

    void getFavoriteList(GetFavoritesOrder order);

    void loadMoreFavoriteList();

    /** Position of the first favorite whose word starts with the index letter, or -1. */
    int getIndexPosition(String index);

    void goPage(Context context, Favorite favorite);

    void delete(Favorite favorite);

    /** Deletes favorites; with a catalog id they are taken out of that catalog. */
    void delete(String catalogId, List<Favorite> favorites);

    void bindSearch(EditText editText);

    void freeSearchSubscriber();

    void disableSearchModeRestoreData();

    void onDestroy();

    interface View {
        void loading(boolean loading);

        void pending(@StringRes int hint);

        void loadMore(boolean loadState);

        void cleanPending();

        void toast(@StringRes int stringRes);

        void errorToast(Throwable throwable);

        void showErrorToast(Throwable e);

        void deleteFavorite(List<Favorite> favorites);

        void onDeleteSuccess(List<Favorite> favorites);

        void setSearchFavorites(List<Favorite> favorites);

        void setFavorites(List<Favorite> favorites);

        void handleToolbarState(boolean show);
    }
}
