// Stand-in for the common UI SDK's bottom sheet factory package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.ui.bottomsheet.factory;

import android.view.ViewGroup;

import com.nd.sdp.android.common.ui.bottomsheet.viewholder.BSBaseViewHolder;

/**
 * 底部菜单一种样式的 ViewHolder
 */
public interface ViewHolderFactory {

    BSBaseViewHolder createViewHolder(ViewGroup parent, int viewType);
}
