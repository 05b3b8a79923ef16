package com.nd.module_im.im.chatImage.grid;

/**
 * The screen that holds the grid's list: the adapter tells it each view type it makes, so that the list keeps
 * enough recycled rows of that type.
 */
public interface RecyclerViewHost {
    void setRecycledCount(int viewType);
}
