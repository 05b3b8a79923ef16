/*
 * Calls the subclass's loadMore when an outer NestedScrollView is scrolled to its bottom, paging a
 * RecyclerView placed inside it. RecyclerStatus only groups int load-state constants.
 */
package com.nd.sdp.social3.activitypro.listener;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Scroll Listener for Recyclerview
 */
public abstract class NestScrollViewScrollListener implements NestedScrollView.OnScrollChangeListener {
    /**
     * Nested scrolling is turned off on the inner list so that the outer NestedScrollView does the
     * scrolling and reports it here.
     */
    protected NestScrollViewScrollListener(RecyclerView nestRecyclerView){
        nestRecyclerView.setNestedScrollingEnabled(false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The bottom is reached when scrollY equals the first child's height minus the viewport
        // height. For a 2000px child in an 800px view, that is scrollY 1200. Only an exact match
        // fires.
        if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()){
            loadMore();
        }
    }

    public abstract void loadMore();

    /**
     * load status
     */
    public class RecyclerStatus {
        /**
         * loading..
         */
        public static final int LOADING = 1;

        /**
         * no more data
         */
        public static final int NO_MORE = 2;

        /**
         * normal
         */
        public static final int NORMAL = 3;

        public RecyclerStatus() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
