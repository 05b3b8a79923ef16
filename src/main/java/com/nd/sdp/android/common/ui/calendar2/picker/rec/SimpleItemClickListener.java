/*
 * Turns touch events reaching a RecyclerView into item-level single tap, long press and double tap
 * callbacks. onInterceptTouchEvent builds one GestureDetectorCompat on the first event it sees and
 * then passes every intercepted event through it. The detector's listener finds the child view
 * under the touch point and reports that view and its layout position to the OnItemClickListener
 * given at construction. The detector's result is returned from the interceptor, so a recognized
 * tap claims the gesture.
 */
package com.nd.sdp.android.common.ui.calendar2.picker.rec;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * RecyclerView点击事件
 * 
 *
 */
public class SimpleItemClickListener extends RecyclerView.SimpleOnItemTouchListener {
	
	/**
	 * Positions come from getChildLayoutPosition, so they follow the current layout rather than
	 * the adapter.
	 */
	public interface OnItemClickListener {
	    public void onItemClick(View view, int position, MotionEvent event);
	    public void onItemLongClick(View view, int position);
	    public void onItemDoubleClick(View view, int position);
	}
	
	private OnItemClickListener mListener;
	/**
	 * Created lazily and then reused, so it stays bound to the RecyclerView that delivered the
	 * first event.
	 */
	private GestureDetectorCompat mGestureDetector;

	public SimpleItemClickListener(OnItemClickListener listener) {
		this.mListener = listener;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
		if (mGestureDetector == null) {
			initGestureDetector(rv);
		}
		// Every event must reach the detector, not just down events, or taps and long presses are
		// never recognized.
		return mGestureDetector.onTouchEvent(e);
	}
	
	private void initGestureDetector(final RecyclerView recyclerView) {
		mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap in a gap between children finds no view, so the event is left unconsumed.
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && mListener != null) {
                    mListener.onItemClick(childView, recyclerView.getChildLayoutPosition(childView), e);
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && mListener != null) {
                    mListener.onItemLongClick(childView, recyclerView.getChildLayoutPosition(childView));
                }
            }
            
            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
            	// onDoubleTapEvent fires for the down, move and up events of the second tap.
            	// Acting only on ACTION_UP reports one double click per double tap.
            	if (e.getAction() == MotionEvent.ACTION_UP) {
            		View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (childView != null && mListener != null) {
                        mListener.onItemDoubleClick(childView, recyclerView.getChildLayoutPosition(childView));
                        return true;
                    }
                    return false;
            	}
            	return false;
            }
        });
	}
}
