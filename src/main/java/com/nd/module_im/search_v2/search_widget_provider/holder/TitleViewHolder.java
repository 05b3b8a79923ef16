package com.nd.module_im.search_v2.search_widget_provider.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Caches the title text view and the root view of a title-only row, found once when the holder is
 * created.
 */
public class TitleViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public View rootView;

    public TitleViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.tvItemTitle);
        this.rootView = itemView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
