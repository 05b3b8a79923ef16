package com.nd.android.sdp.common.photopicker.adapter;

import android.view.ViewGroup;

/**
 * Makes and fills the grid cell of an extra item kind (such as the camera tile) in the picker's grid.
 */
public interface IExtItemBinder<T, VH extends PhotoViewHolder> {

    VH onCreateViewHolder(ViewGroup container);

    void onBindViewHolder(VH holder, T item);
}
