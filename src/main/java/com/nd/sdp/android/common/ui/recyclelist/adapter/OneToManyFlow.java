/*
 * Binds one item type to several binders; to() returns the endpoint that chooses among them.
 */
package com.nd.sdp.android.common.ui.recyclelist.adapter;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

public interface OneToManyFlow<T> {

    @CheckResult
    @NonNull
    OneToManyEndpoint<T> to(@NonNull ItemViewBinder<T, ?>... binders);
}
