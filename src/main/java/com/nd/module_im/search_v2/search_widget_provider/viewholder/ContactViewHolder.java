package com.nd.module_im.search_v2.search_widget_provider.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

import rx.Subscription;

/**
 * A contact row of the search widget: avatar, name (keyword highlighted), second line; the whole
 * row (content) opens the contact.
 */
public class ContactViewHolder extends RecyclerView.ViewHolder {

    public ImageView avatar;
    public TextView title;
    public TextView subTitle;
    public View content;
    /**
     * The pending name lookup of the bound result; unsubscribed when the row is rebound.
     */
    public Subscription subscription;

    public ContactViewHolder(View itemView) {
        super(itemView);
        avatar = (ImageView) itemView.findViewById(R.id.ivImage);
        title = (TextView) itemView.findViewById(R.id.tvItemTitle);
        subTitle = (TextView) itemView.findViewById(R.id.tvItemSubTitle);
        content = itemView.findViewById(R.id.ll_content);
    }
}
