/*
 * Binds image pages in a gallery pager and ties each bound page view to the message recall stream.
 * Binding calls initEvent, which releases that view's old subscription and, for data carrying a
 * local message id, subscribes to recalls. A recall with a matching id finds the enclosing
 * GalleryPager through getGalleryPager and calls exit on it. Recycling releases the view's
 * subscription and clears the cached pager, so the next lookup walks the view tree again.
 */
package com.nd.module_im.im.widget.chat_listitem.imgExtView.binder;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewParent;

import com.nd.module_im.im.widget.chat_listitem.imgExtView.model.IChatGalleryData;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.GalleryPager;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImagePageHolder;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImageViewBinder;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Image page binder that closes the enclosing GalleryPager when the chat message shown on the page
 * is recalled. It holds one recall subscription per bound item view and one cached pager.
 */
public class ChatGalleryImageViewBinder<T extends GalleryImage> extends GalleryImageViewBinder<T> {
    private Subscription mSubscription;
    /**
     * Keyed by item view, so rebinding a reused view replaces its watch instead of adding a second
     * one; entries leave the map on rebind or recycle.
     */
    private final Map<View, Subscription> mSubscriptions = new HashMap<>();
    /**
     * Found lazily on the first matching recall and shared by every page of this binder; any
     * page's recycle clears it.
     */
    private GalleryPager mPager;

    @Override
    public void onBindViewHolder(@NonNull GalleryImagePageHolder<T> holder, T data) {
        super.onBindViewHolder(holder, data);
        initEvent(data, holder.itemView);
    }

    @Override
    public void onRecycleViewHolder(@NonNull GalleryImagePageHolder<T> holder) {
        super.onRecycleViewHolder(holder);

        Subscription subscription = mSubscriptions.remove(holder.itemView);
        if (RxJavaUtils.isSubscribed(subscription)) {
            subscription.unsubscribe();
        }
        mPager = null;
    }

    // Closes the enclosing pager when the shown message gets recalled
    private void initEvent(T data, View itemView) {
        // Drop this item view's earlier subscription first so each page keeps a single watch.
        Subscription previous = mSubscriptions.remove(itemView);
        if (RxJavaUtils.isSubscribed(previous)) {
            previous.unsubscribe();
        }
        // Data without a local message id gets no new subscription, and the old one is already
        // released, so that page cannot close the pager.
        if (data != null && data instanceof IChatGalleryData) {
            final String localMsgId = ((IChatGalleryData) data).getLocalMsgId();
            mSubscription = _IMManager.instance.getMsgRecalled()
                    .compose(RxJavaUtils.applyDefaultSchedulers())
                    .subscribe(new Action1<ISDPMessage>() {
                        @Override
                        public void call(ISDPMessage isdpMessage) {
                            GalleryPager pager = getGalleryPager(itemView);
                            // Both checks must pass: a recall for another message, or a view no
                            // longer under a GalleryPager, does nothing.
                            if (localMsgId.equals(isdpMessage.getLocalMsgID()) && pager != null) {
                                pager.exit();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
            mSubscriptions.put(itemView, mSubscription);
        }
    }

    // Walks up the view's parents to find the GalleryPager and caches it
    private GalleryPager getGalleryPager(View itemView) {
        if (mPager == null) {
            ViewParent viewParent = null;
            // Each pass moves one level up. For an item view under a ViewPager under a
            // GalleryPager, pass one checks the ViewPager, pass two stores the GalleryPager, and
            // pass three returns it.
            do {
                if (mPager != null) {
                    return mPager;
                }
                if (viewParent == null) {
                    viewParent = itemView == null ? null : itemView.getParent();
                } else {
                    viewParent = viewParent.getParent();
                }
                // Reaching the root without a match returns null and leaves the cache empty, so
                // the next call searches again.
                if (viewParent == null) {
                    return mPager;
                }
                if (viewParent instanceof GalleryPager) {
                    mPager = (GalleryPager) viewParent;
                }
            } while (true);
        }
        return mPager;
    }

}
