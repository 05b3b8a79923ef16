/*
 * Row view holder for a search item. It subscribes to the item's title observable and writes each
 * emitted text into the title view, lets the item fill the avatar, and routes clicks to the
 * hosting activity when that activity handles search results. Each bind should be matched by
 * unbind, which the adapter calls on detach, so a reused row stops taking titles from an earlier
 * item.
 */
package com.nd.module_im.search_v2.list;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.search_v2.callback.SearchResultHandler;
import com.nd.module_im.search_v2.model.SearchItem;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;
import rx.Subscription;

public class ContactViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView title;
    public TextView subTitle;
    private Subscription subscription;

    public ContactViewHolder(@NonNull View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.ivImage);
        title = itemView.findViewById(R.id.tvItemTitle);
        subTitle = itemView.findViewById(R.id.tvItemSubTitle);
        // Rows never show the subtitle.
        subTitle.setVisibility(View.GONE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void bind(SearchItem item) {
        // The previous item's subscription is cancelled first; without this, a reused holder could
        // show a late title from the old item.
        unbind();
        subscription = item.getTitleObservable().subscribe(new Subscriber() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // On failure, the title falls back to the item's plain value.
                title.setText(item.getValue());
            }

            @Override
            public void onNext(Object text) {
                // Each emission replaces the title, so the last text emitted is the one shown.
                setTitle((CharSequence) text);
            }

            private void setTitle(CharSequence text) {
                title.setText(text);
            }
        });
        item.setAvatar(icon);
        itemView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                Activity activity = StyleUtils.contextWrapperToActivity(v.getContext());
                // A click does nothing unless the unwrapped activity implements
                // SearchResultHandler.
                if (activity != null && activity instanceof SearchResultHandler) {
                    ((SearchResultHandler) activity).handle(activity, item);
                }
            }
        });
    }

    public void unbind() {
        // Does nothing if bind was never called. The reference is kept after unsubscribing, so a
        // repeated call just unsubscribes again.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
