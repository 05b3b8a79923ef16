// Stand-in for ObservableHashMap of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.common.rx;

/**
 * ObservableHashMap of the IM SDK, with the members that its callers use.
 */
public class ObservableHashMap<T,K> extends java.util.concurrent.ConcurrentHashMap<T,K> {
    public ObservableHashMap() {
        mObserver = null;
    }
    /** The observer is told after each change of the map. */
    public ObservableHashMap(android.database.DataSetObserver observer) {
        mObserver = observer;
    }
    private final android.database.DataSetObserver mObserver;
    @Override
    public K put(T key, K value) {
        K old = super.put(key, value);
        if (mObserver != null) {
            mObserver.onChanged();
        }
        return old;
    }
    @Override
    public K remove(Object key) {
        K old = super.remove(key);
        if (old != null && mObserver != null) {
            mObserver.onChanged();
        }
        return old;
    }
}
