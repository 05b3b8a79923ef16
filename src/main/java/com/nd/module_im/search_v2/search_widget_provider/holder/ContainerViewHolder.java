/*
 * Caches the image view and the frame layout of a search row, found by id when the holder is
 * created, so binding code can fill them without repeated lookups.
 */
package com.nd.module_im.search_v2.search_widget_provider.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class ContainerViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public FrameLayout container;

    public ContainerViewHolder(View itemView) {
        super(itemView);
        container = (FrameLayout) itemView.findViewById(R.id.container);
        image = (ImageView) itemView.findViewById(R.id.ivImage);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
