package com.nd.hy.android.lesson.core.views.common;

/**
 * One row of the course catalog list: its kind, title, the data it shows (a chapter or a resource) and whether it is
 * the first or last child of its chapter (the row lines are hidden there).
 */
public class CatalogListItem<T> {

    private final ItemType mType;
    private final String mTitle;
    private final T mData;
    private boolean mFirstChild;
    private boolean mLastChild;

    public CatalogListItem(ItemType type, String title, T data) {
        mType = type;
        mTitle = title;
        mData = data;
    }

    public ItemType getType() {
        return mType;
    }

    public String getTitle() {
        return mTitle;
    }

    public T getData() {
        return mData;
    }

    public boolean isFirstChild() {
        return mFirstChild;
    }

    public void setFirstChild(boolean firstChild) {
        mFirstChild = firstChild;
    }

    public boolean isLastChild() {
        return mLastChild;
    }

    public void setLastChild(boolean lastChild) {
        mLastChild = lastChild;
    }
}
