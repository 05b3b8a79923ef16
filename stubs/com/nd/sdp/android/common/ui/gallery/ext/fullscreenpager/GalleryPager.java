// Stand-in for the full-screen pager of the maker's gallery (com.nd.sdp.android.common.ui.gallery), absent from the
// sources: a black full-screen layer holding the pages (a ViewPager over a RecyclePagerAdapter) and the views the
// caller lays over them; exit() takes the layer away.
package com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.nd.sdp.android.common.ui.gallery.pagerloader.adapter.RecyclePagerAdapter;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

import java.util.List;

public class GalleryPager extends FrameLayout {

    private final ViewPager mViewPager;
    private final RecyclePagerAdapter mAdapter;

    public GalleryPager(Context context, RecyclePagerAdapter adapter) {
        super(context);
        setBackgroundColor(Color.BLACK);
        mAdapter = adapter;
        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(adapter);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /** The same ViewPager as getViewPager(). */
    public ViewPager getPager() {
        return mViewPager;
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    /** The pages; call notifyDataSetChanged() after changing them. */
    public List<GalleryData> getData() {
        return mAdapter.getDatas();
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /** Lays a view over the pages (tool bars, page numbers, buttons). */
    public void addExtView(View extView, LayoutParams params) {
        addView(extView, params);
    }

    /** The view that holds the views laid over the pages (find them by id in it). */
    public View getExtViewContainer() {
        return this;
    }

    /** Closes the gallery: its pages are recycled and the layer leaves the screen. */
    public void exit() {
        mViewPager.setAdapter(null);
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }
}
