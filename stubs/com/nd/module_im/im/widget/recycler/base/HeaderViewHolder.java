// Stand-in for the IM module's header row holder of the recycler package (package absent from the first commit),
// the same holder as im.widget.header.holder.HeaderViewHolder under the name the member picker imports.
package com.nd.module_im.im.widget.recycler.base;

import android.view.View;

public class HeaderViewHolder extends com.nd.module_im.im.widget.header.holder.HeaderViewHolder {

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }
}
