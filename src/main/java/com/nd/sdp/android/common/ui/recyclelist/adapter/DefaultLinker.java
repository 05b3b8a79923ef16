/*
 * Linker that returns index 0 for every item, whatever the item holds.
 */
package com.nd.sdp.android.common.ui.recyclelist.adapter;

import android.support.annotation.NonNull;

final class DefaultLinker<T> implements Linker<T> {
    @Override
    public int index(@NonNull T item) {
        return 0;
    }
}
