/*
 * Turns taps on RecyclerView rows into onItemClick callbacks: onInterceptTouchEvent finds the
 * child under each event and asks the shared gesture detector whether that event completes a
 * single tap.
 */
package com.nd.android.playingreward.view.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class ItemClickListener implements RecyclerView.OnItemTouchListener {
    protected GestureDetector gestureDetector;

    public ItemClickListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent report true on a tap's
                // finger-up event, the signal onInterceptTouchEvent waits for.
                return true;
            }
        });
    }

    public abstract void onItemClick(View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        if ( childView != null && gestureDetector.onTouchEvent( e )) {
            onItemClick( childView, rv.getChildPosition(childView));

        }
        // Always false, so the RecyclerView never claims the gesture and scrolling still works.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
