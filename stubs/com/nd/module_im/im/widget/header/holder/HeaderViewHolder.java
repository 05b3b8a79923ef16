// Stand-in for the IM module's header row holder (package absent from the first commit), written from its callers
// (the contact picker's header adapter): a plain holder of a header row's view.
package com.nd.module_im.im.widget.header.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }
}
