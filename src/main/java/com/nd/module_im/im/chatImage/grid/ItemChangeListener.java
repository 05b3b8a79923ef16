package com.nd.module_im.im.chatImage.grid;

/**
 * Told by a page provider when its items change after the pages were loaded (a picture message arrives or is
 * withdrawn), or when the page has nothing left to show.
 */
public interface ItemChangeListener<T> {
    void onItemAdded(T item);

    void onItemRemoved(T item);

    void finishPage();
}
