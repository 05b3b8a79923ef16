package com.nd.module_im.im.chatImage.grid;

import java.util.List;

/**
 * Loads a window of items page by page for the grid; the result goes to the callback on the main thread.
 */
public interface PageLoader<T> {

    /**
     * @param offset absolute index of the first item
     * @param next   true: the page follows the loaded window, false: it comes before it
     */
    void loadPage(int offset, int count, boolean next);

    interface PageCallback<T> {
        /** @param count the number of items that was asked for (fewer came back: no more that way) */
        void onPageLoaded(List<T> page, int count, boolean isNext);

        void onLoadError(Throwable e);
    }
}
