package com.nd.module_collections.ui.utils;

import com.nd.module_collections.sdk.bean.Favorite;

import java.util.ArrayList;
import java.util.List;

/**
 * State shared between the collection pages: the tag filter the list was opened with, the tags of
 * the item being tagged, and the favorites deleted on another page (search, detail) that the list
 * pages must drop.
 */
public final class CollectionsDataManager {
    private static final CollectionsDataManager INSTANCE = new CollectionsDataManager();

    private List<String> mExtraTag;
    private List<String> mItemTagData;
    private final List<Favorite> mSearchDelData = new ArrayList<>();
    private Favorite mThirdDelFav;
    private Favorite mSearchThirdDelFav;

    private CollectionsDataManager() {
    }

    public static CollectionsDataManager getInstance() {
        return INSTANCE;
    }

    public List<String> getExtraTag() {
        return mExtraTag;
    }

    public void setExtraTag(List<String> extraTag) {
        mExtraTag = extraTag == null ? null : new ArrayList<>(extraTag);
    }

    public List<String> getItemTagData() {
        return mItemTagData;
    }

    public void setItemTagData(List<String> tags) {
        mItemTagData = tags == null ? null : new ArrayList<>(tags);
    }

    /** The favorites deleted in search, for the list page to drop. */
    public List<Favorite> getSearchDelData() {
        return new ArrayList<>(mSearchDelData);
    }

    public void setSearchDelData(Favorite favorite) {
        if (favorite != null) {
            mSearchDelData.add(favorite);
        }
    }

    public void clearSearchDelList() {
        mSearchDelData.clear();
    }

    public Favorite getThirdDelFav() {
        return mThirdDelFav;
    }

    public void setThirdDelFav(Favorite favorite) {
        mThirdDelFav = favorite;
    }

    public void clearThirdDelFav() {
        mThirdDelFav = null;
    }

    public Favorite getSearchThirdDelFav() {
        return mSearchThirdDelFav;
    }

    public void setSearchThirdDelFav(Favorite favorite) {
        mSearchThirdDelFav = favorite;
    }

    public void clearSearchThirdDelFav() {
        mSearchThirdDelFav = null;
    }
}
