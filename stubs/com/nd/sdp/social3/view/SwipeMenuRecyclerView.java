// Stands in for the social3 views' swipe-menu list (com.nd.sdp.social3.view.SwipeMenuRecyclerView), absent from the
// sources: a RecyclerView whose rows (SwipeItemLayout) show their menu when swiped; the rows do the swiping.
package com.nd.sdp.social3.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class SwipeMenuRecyclerView extends RecyclerView {

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
