package com.torsavio.chatroom.core.im.bean;

import java.util.ArrayList;

/**
 * A list that keeps at most {@code limit} items: adding past the limit drops the oldest ones. Its
 * listener hears each insertion, removal and replacement (to tell a list view).
 */
public class LimitList<E> extends ArrayList<E> {

    public interface OnListChangeListener {
        void onRemoved(int startPosition, int itemCount);

        void onAdded(int startPosition, int itemCount);

        void onSeted(int position);
    }

    private final int mLimit;
    private final OnListChangeListener mListener;

    public LimitList(int limit) {
        this(limit, null);
    }

    public LimitList(int limit, OnListChangeListener listener) {
        mLimit = limit;
        mListener = listener;
    }

    @Override
    public boolean add(E e) {
        boolean added = super.add(e);
        if (mListener != null) {
            mListener.onAdded(size() - 1, 1);
        }
        trim();
        return added;
    }

    @Override
    public E set(int index, E element) {
        E old = super.set(index, element);
        if (mListener != null) {
            mListener.onSeted(index);
        }
        return old;
    }

    /** Drops the oldest items beyond the limit (no limit when it is 0 or less). */
    private void trim() {
        if (mLimit <= 0 || size() <= mLimit) {
            return;
        }
        int over = size() - mLimit;
        removeRange(0, over);
        if (mListener != null) {
            mListener.onRemoved(0, over);
        }
    }
}
