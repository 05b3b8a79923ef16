package com.nd.module_collections.ui.expose;

import android.widget.EditText;

/**
 * What a page holding the dictionary favorites list (CollectionsDictFragment) can ask of it.
 */
public interface DictCollectionsPage {

    /** Sorts by 101 (new words: score, then newest), 102 (newest first) or 103 (oldest first). */
    void changeBySort(int sortType);

    int getCurrentSortType();

    void reload();

    void toggleEditMode(boolean edit);

    boolean isAdapterEmpty();

    void toggleSearchMode(boolean search, EditText editText);
}
