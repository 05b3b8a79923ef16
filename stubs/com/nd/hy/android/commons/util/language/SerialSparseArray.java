// Stand-in for the hy commons library (com.nd.hy.android.commons): a sparse int-keyed array that can be serialized,
// keys kept in ascending order.
package com.nd.hy.android.commons.util.language;

import java.io.Serializable;
import java.util.TreeMap;

public class SerialSparseArray<E> implements Serializable {

    private final TreeMap<Integer, E> mMap = new TreeMap<>();

    public void put(int key, E value) {
        mMap.put(key, value);
    }

    public E get(int key) {
        return mMap.get(key);
    }

    public E get(int key, E valueIfKeyNotFound) {
        E value = mMap.get(key);
        return value == null ? valueIfKeyNotFound : value;
    }

    public void remove(int key) {
        mMap.remove(key);
    }

    public int size() {
        return mMap.size();
    }

    public int keyAt(int index) {
        int i = 0;
        for (Integer key : mMap.keySet()) {
            if (i++ == index) {
                return key;
            }
        }
        throw new ArrayIndexOutOfBoundsException(index);
    }

    public E valueAt(int index) {
        return mMap.get(keyAt(index));
    }

    public void clear() {
        mMap.clear();
    }
}
