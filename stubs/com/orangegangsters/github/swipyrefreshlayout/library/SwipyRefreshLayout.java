// Stand-in for SwipyRefreshLayout (library com.orangegangsters swipy, not on Maven Central): a swipe-to-refresh
// layout on the support library's SwipeRefreshLayout; a pull down refreshes (TOP). The pull up at the end of the
// list (BOTTOM) that the library adds is not drawn here: a caller may start it with refreshFrom(BOTTOM).
package com.orangegangsters.github.swipyrefreshlayout.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class SwipyRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }

    private OnRefreshListener mListener;
    private SwipyRefreshLayoutDirection mDirection = SwipyRefreshLayoutDirection.TOP;

    public SwipyRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshFrom(SwipyRefreshLayoutDirection.TOP);
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setDirection(SwipyRefreshLayoutDirection direction) {
        mDirection = direction;
        setEnabled(true);
    }

    public SwipyRefreshLayoutDirection getDirection() {
        return mDirection;
    }

    /** A pull from the given side, if the layout allows it now. */
    public void refreshFrom(SwipyRefreshLayoutDirection direction) {
        if (mListener != null && (mDirection == SwipyRefreshLayoutDirection.BOTH || mDirection == direction)) {
            mListener.onRefresh(direction);
        } else {
            setRefreshing(false);
        }
    }
}
