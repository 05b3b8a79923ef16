/*
 * Links the fullscreen gallery to the picture grid's RecyclerView so the gallery can open and
 * close from the matching cell. getTransitions returns a tracker that maps a gallery position to a
 * visible grid cell. It does this by comparing the gallery item's local message id with the
 * PictureKeyMessage stored on each cell's tag. It also restores the list's visibility when the
 * pager leaves the window.
 */
package com.nd.module_im.im.chatImage;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alexvasilkov.gestures.transition.GestureTransitions;
import com.alexvasilkov.gestures.transition.tracker.SimpleTracker;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.data.ChatGalleryData;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.GalleryPager;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.TransitionCreator;
import com.nd.sdp.android.common.ui.gallery.pagerloader.adapter.RecyclePagerAdapter;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;

public class RecyclerTransitionCreator implements TransitionCreator {
    private RecyclerView recyclerView;

    public RecyclerTransitionCreator(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public GestureTransitions<Integer> getTransitions(final GalleryPager pager) {

        // If the list is still hidden when the pager detaches, it is made visible again, so the
        // grid does not stay blank after the gallery closes.
        pager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (recyclerView.getVisibility() != View.VISIBLE) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });

        return GestureTransitions.from(recyclerView,
                new SimpleTracker() {

                    @Override
                    protected View getViewAt(int position) {
                        View targetView = null;
                        // Only the children currently laid out are scanned, so a picture that has
                        // scrolled off the grid yields null.
                        int childCount = recyclerView.getChildCount();
                        ViewPager viewPager = pager.getViewPager();
                        if (viewPager != null) {
                            PagerAdapter adapter = viewPager.getAdapter();
                            List<GalleryData> datas = null;
                            if (adapter instanceof RecyclePagerAdapter) {
                                datas = ((RecyclePagerAdapter) adapter).getDatas();
                            }
                            // A position outside the adapter's data, or an adapter that is not a
                            // RecyclePagerAdapter, yields null.
                            if (datas == null || position < 0 || position >= datas.size()) {
                                return targetView;
                            }
                            GalleryData data = datas.get(position);
                            String id = null;
                            // Only ChatGalleryData carries a local id. Other data types leave id
                            // null, and no cell is matched.
                            if (data instanceof ChatGalleryData) {
                                id = ((ChatGalleryData) data).getLocalMsgId();
                            }
                            if (!TextUtils.isEmpty(id)) {
                                // Example: a gallery item with local id m7 matches the child whose
                                // tagged picture id is m7, and that child's iv_img view is
                                // returned.
                                for (int i = 0; i < childCount; i++) {
                                    View child = recyclerView.getChildAt(i);
                                    PictureKeyMessage item = (PictureKeyMessage) child.getTag(R.id.chat_id_chat_image_list_data);
                                    // A child with no tagged message ends the search with null,
                                    // even if a later child would match.
                                    if (item == null) {
                                        return null;
                                    }
                                    if (id.equals(item.getPictureId())) {
                                        targetView = child.findViewById(R.id.iv_img);
                                        return targetView;
                                    }
                                }
                            }
                        }
                        return targetView;
                    }}, false); // 列表位置保持不变，不随画廊滚动 (the list keeps its scroll position while the gallery pages)
    }

}
