package com.nd.sdp.android.common.ui.recyclelist.collection;

import java.util.List;

/**
 * Interface to extend {@link List} with the ability to listen to the list items' changes.
 */
public interface ObservableList<T> extends List<T> {
    /**
     * Listener for finding out about changes to the list being observed.
     */
    @SuppressWarnings("unused")
    abstract class OnListChangedCallback<T extends ObservableList> {

        /**
         * Called by the listener when items in the list are changed.
         *
         * @param sender The list that has changed.
         */
        public abstract void onChanged(T sender);

        /**
         * Called by the listener when an item in the list is changed.
         *
         * @param sender The list that has changed.
         * @param positionStart The starting index of items changed.
         * @param itemCount The number of items that changed.
         */
        public abstract void onItemRangeChanged(T sender, int positionStart, int itemCount);

        /**
         * Called by the listener when items are inserted to the list.
         *
         * @param sender The list that changed.
         * @param positionStart The starting index of items inserted.
         * @param itemCount The number of items inserted.
         */
        public abstract void onItemRangeInserted(T sender, int positionStart, int itemCount);

        /**
         * Called by the listener when items in the list are moved.
         *
         * @param sender The list that changed.
         * @param fromPosition The starting index of the moved items.
         * @param toPosition The ending index of the moved items.
         * @param itemCount The number of items moved.
         */
        public abstract void onItemRangeMoved(T sender, int fromPosition, int toPosition, int itemCount);

        /**
         * Called by the listener when items are removed from the list.
         *
         * @param sender The list that changed.
         * @param positionStart The starting index of items removed.
         * @param itemCount The number of items removed.
         */
        public abstract void onItemRangeRemoved(T sender, int positionStart, int itemCount);
    }

    /**
     * Adds list changed callback.
     * @param callback The callback to be notified.
     */
    void addOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback);

    /**
     * Removes the callback previously passed to addOnListChangedCallback.
     */
    void removeOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback);
}
