/*
 * Maps an item to the class of the binder that should display it.
 */
package com.nd.sdp.android.common.ui.recyclelist.adapter;

import android.support.annotation.NonNull;

public interface ClassLinker<T> {
    @NonNull
    Class<? extends ItemViewBinder<T, ?>> index(@NonNull T item);
}
