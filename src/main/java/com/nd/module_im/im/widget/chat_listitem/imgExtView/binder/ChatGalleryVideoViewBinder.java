package com.nd.module_im.im.widget.chat_listitem.imgExtView.binder;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewParent;

import com.nd.module_im.im.widget.chat_listitem.imgExtView.model.IChatGalleryData;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.GalleryPager;
import com.nd.sdp.android.common.ui.gallery.page.video.GalleryVideo;
import com.nd.sdp.android.common.ui.gallery.page.video.GalleryVideoPageHolder;
import com.nd.sdp.android.common.ui.gallery.page.video.GalleryVideoViewBinder;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Video page binder that closes the enclosing GalleryPager when the chat message shown on the page
 * is recalled. It holds one subscription per bound page view and a cached pager, so each bind
 * replaces only that page's previous state.
 */
public class ChatGalleryVideoViewBinder<T extends GalleryVideo> extends GalleryVideoViewBinder<T> {
    private Subscription mSubscription;
    private final Map<View, Subscription> mSubscriptions = new HashMap<>();
    private GalleryPager mPager;

    @Override
    public void onBindViewHolder(@NonNull GalleryVideoPageHolder<T> holder, T data) {
        super.onBindViewHolder(holder, data);
        initEvent(data, holder.itemView);
    }

    @Override
    public void onRecycleViewHolder(@NonNull GalleryVideoPageHolder<T> holder) {
        super.onRecycleViewHolder(holder);

        // Stop recall events reaching a recycled page, and forget the pager so the next bind looks
        // it up again from its own view.
        Subscription subscription = mSubscriptions.remove(holder.itemView);
        if (RxJavaUtils.isSubscribed(subscription)) {
            subscription.unsubscribe();
        }
        mPager = null;
    }

    // Closes the enclosing pager when the shown message gets recalled
    private void initEvent(T data, View itemView) {
        // Each page view is watched on its own; release that view's earlier subscription first.
        Subscription previous = mSubscriptions.remove(itemView);
        if (RxJavaUtils.isSubscribed(previous)) {
            previous.unsubscribe();
        }
        // Data without IChatGalleryData has no local message id to match, so nothing is
        // subscribed.
        if (data != null && data instanceof IChatGalleryData) {
            final String localMsgId = ((IChatGalleryData) data).getLocalMsgId();
            mSubscription = _IMManager.instance.getMsgRecalled()
                    .compose(RxJavaUtils.applyDefaultSchedulers())
                    .subscribe(new Action1<ISDPMessage>() {
                        @Override
                        public void call(ISDPMessage isdpMessage) {
                            // Lookup happens per event; when no GalleryPager ancestor exists the
                            // recall is ignored.
                            GalleryPager pager = getGalleryPager(itemView);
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
        // Cached after the first successful walk until recycle resets it.
        if (mPager == null) {
            ViewParent viewParent = null;
            // Moves up one parent each pass. It returns the nearest GalleryPager on the pass after
            // finding it, or null once the root is passed.
            do {
                if (mPager != null) {
                    return mPager;
                }
                if (viewParent == null) {
                    viewParent = itemView == null ? null : itemView.getParent();
                } else {
                    viewParent = viewParent.getParent();
                }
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
