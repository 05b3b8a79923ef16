/*
 * Final step of a one-to-many registration: supply either a class linker or an index linker.
 */
package com.nd.sdp.android.common.ui.recyclelist.adapter;

import android.support.annotation.NonNull;

public interface OneToManyEndpoint<T> {
    void withClassLinker(@NonNull ClassLinker<T> classLinker);
    void withLinker(@NonNull Linker<T> linker);
}
