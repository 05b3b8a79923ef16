package com.nd.module_im.search_v2.search_widget_provider.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscription;

/**
 * Caches the image, title and subtitle views of a search result row, plus the row's root view, so
 * binding code can fill them and attach clicks without repeated lookups.
 */
public class ImageTitleViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView title;
    public TextView subtitle;
    public View rootView;
    /**
     * Per-row Rx subscription; the code that binds the row decides when to set and unsubscribe it.
     */
    public Subscription subscription;

    public ImageTitleViewHolder(View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.ivImage);
        title = (TextView) itemView.findViewById(R.id.tvItemTitle);
        subtitle = (TextView) itemView.findViewById(R.id.tvItemSubTitle);
        this.rootView = itemView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
