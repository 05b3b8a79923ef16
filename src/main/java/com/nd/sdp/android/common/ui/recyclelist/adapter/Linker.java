/*
 * Chooses a non-negative index for an item, as the IntRange annotation requires.
 */
package com.nd.sdp.android.common.ui.recyclelist.adapter;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

public interface Linker<T> {
    @IntRange(from = 0)
    int index(@NonNull T item);
}
