// Stand-in for the maker's full-screen gallery (com.nd.sdp.android.common.ui.gallery), absent from the sources: the
// pages to show, the page to start at, the loader of their views and the transition; start() lays the full-screen
// pager over the activity (a tap or the back key closes it where asked).
package com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImageViewBinder;
import com.nd.sdp.android.common.ui.gallery.pagerloader.Loader;
import com.nd.sdp.android.common.ui.gallery.pagerloader.adapter.RecyclePagerAdapter;
import com.nd.sdp.android.common.ui.gallery.pagerloader.listener.GestureListenerOptions;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

import java.util.ArrayList;
import java.util.List;

public class Gallery {

    final Context context;
    final List<GalleryData> data = new ArrayList<GalleryData>();
    boolean immersive = true;
    boolean tapExit;
    int position;
    Loader loader;
    TransitionCreator tracker;

    private Gallery(Context context) {
        this.context = context;
    }

    public static Gallery with(Context context) {
        return new Gallery(context);
    }

    public Gallery data(List<? extends GalleryData> data) {
        this.data.clear();
        this.data.addAll(data);
        return this;
    }

    /** A tap on the picture closes the gallery. */
    /** Whether the gallery hides the system bars. */
    public Gallery immersive(boolean immersive) {
        this.immersive = immersive;
        return this;
    }

    public Gallery tapExit() {
        this.tapExit = true;
        return this;
    }

    /** The page shown first. */
    public Gallery position(int position) {
        this.position = position;
        return this;
    }

    /** The binders of the pages' data types, the long-click plugin and the gestures (plain pictures when none). */
    public Gallery loader(Loader loader) {
        this.loader = loader;
        return this;
    }

    /** The transition between the caller's views and the pager. */
    public Gallery tracker(TransitionCreator tracker) {
        this.tracker = tracker;
        return this;
    }

    /** An extension laid over the pager once it shows (a tool bar); it takes the place of a tracker. */
    public Gallery plugin(TransitionCreator extension) {
        return tracker(extension);
    }

    /**
     * Lays the full-screen pager over the activity given to with() and returns it; from another context, or without
     * pages, it opens nothing and returns null.
     */
    public GalleryPager start() {
        if (!(context instanceof Activity) || data.isEmpty()) {
            return null;
        }
        Activity activity = (Activity) context;
        Loader pageLoader = loader;
        if (pageLoader == null) {
            pageLoader = Loader.with(activity).register(GalleryImage.class, new GalleryImageViewBinder<GalleryImage>());
        }
        if (tapExit) {
            pageLoader.gesture(GestureListenerOptions.singleTap(Object.class, new OnTapExitListener()));
        }
        final GalleryPager pager = new GalleryPager(activity, new RecyclePagerAdapter(pageLoader, data));
        pager.getViewPager().setCurrentItem(Math.max(0, Math.min(position, data.size() - 1)), false);
        pager.setFocusableInTouchMode(true);
        pager.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    pager.exit();
                    return true;
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(pager,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.requestFocus();
        if (tracker != null) {
            // The pages are plain views (no gesture image views), so no animation runs; the creator still sees the
            // pager, e.g. to show its list again when the pager leaves.
            tracker.getTransitions(pager);
        }
        return pager;
    }
}
